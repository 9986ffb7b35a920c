/*
 * Declares an abstract class with no fields or methods of its own.
 */
package com.peltebex.peltebex.ui;

public abstract class BaseUiComponent {
}
