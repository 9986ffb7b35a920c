package com.peltebex.peltebex.ui;

/**
 * Abstract and empty, so it cannot be instantiated and declares nothing.
 */
public abstract class R2 {}
