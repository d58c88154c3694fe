/*
 * Carries the outcome of a version check as four final fields that the constructor sets once and
 * nothing changes afterwards.
 */
package com.jalderio.android.manager.Version;

public class VersionInformation {
    public final boolean needUpdate;
    public final boolean enforceUpdate;
    public final String uri;
    public final String message;

    public VersionInformation(boolean needUpdate, boolean enforceUpdate, String uri, String message) {
        this.needUpdate = needUpdate;
        this.enforceUpdate = enforceUpdate;
        this.uri = uri;
        this.message = message;
    }
}
