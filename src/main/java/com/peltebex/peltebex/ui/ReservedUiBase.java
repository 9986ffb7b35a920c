/*
 * Declares an empty abstract class that holds no fields or methods.
 */
package com.peltebex.peltebex.ui;

public abstract class ReservedUiBase {
}
