/*
 * Declares an abstract class with no members, fields or behavior.
 */
package com.peltebex.peltebex.ui;

public abstract class EmptyBase {
}
