/*
 * Holds a process-wide, mutable image selection limit.
 */
package com.peltebex.peltebex.selectmultipleimages.helper;

public abstract class Constants {
    /**
     * A static int starts at 0 until some code assigns it.
     */
    public static int selectionLimit;
}
