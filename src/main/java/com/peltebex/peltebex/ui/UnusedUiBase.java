/*
 * Declares an empty abstract class with no fields, constructors or methods.
 */
package com.peltebex.peltebex.ui;

public abstract class UnusedUiBase {
}
