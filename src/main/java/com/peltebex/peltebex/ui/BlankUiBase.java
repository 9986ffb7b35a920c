/*
 * Declares an empty abstract class that defines no fields, constructors or methods.
 */
package com.peltebex.peltebex.ui;

public abstract class BlankUiBase {
}
