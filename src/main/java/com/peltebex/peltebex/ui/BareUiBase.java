/*
 * Declares an empty abstract class; it has no fields, constructors or methods.
 */
package com.peltebex.peltebex.ui;

public abstract class BareUiBase {
}
