/*
 * Declares an abstract class UiBase2 with no members, so it adds no behaviour.
 */
package com.peltebex.peltebex.ui;

public abstract class UiBase2 {
    
}
