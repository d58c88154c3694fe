/*
 * Holds one compile-time constant flag, DEBUG, which is set to false.
 */
package com.jalderio.android.ubt;

public class UbtLogger {
    public static final boolean DEBUG = false;
}
