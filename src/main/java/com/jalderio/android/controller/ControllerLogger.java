/*
 * Holds one constant debug flag, false, that the compiler inlines.
 */
package com.jalderio.android.controller;

public class ControllerLogger {
    public static final boolean debugEnabled = false;
}
