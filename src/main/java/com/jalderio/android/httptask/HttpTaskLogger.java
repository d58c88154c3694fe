/*
 * Holds one constant debug flag, false, that the compiler inlines.
 */
package com.jalderio.android.httptask;

public class HttpTaskLogger {
    public static final boolean debugEnabled = false;
}
