package com.jalderio.android.httptask;

public interface HostProvider {
    /**
     * @return the base URL requests go to.
     */
    String getHost();
}
