/*
 * Declares an empty abstract class with no members of its own.
 */
package com.peltebex.peltebex.ui;

public abstract class EmptyScreenBase {
}
