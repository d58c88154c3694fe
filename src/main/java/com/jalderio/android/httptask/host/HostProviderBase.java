/*
 * Picks the host string a provider returns from an integer mode fixed at construction. getHost
 * reads getHostType and hands off to the subclass's production or alpha getter, so subclasses must
 * supply both hosts. getHost calls the overridable getHostType rather than reading the field, so a
 * subclass can change the choice at run time.
 */
package com.jalderio.android.httptask.host;

import android.util.Log;

import androidx.annotation.IntDef;

import com.jalderio.android.httptask.HostProvider;
import com.jalderio.android.utils.jaldeRioUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class HostProviderBase implements HostProvider {
    public static final String TAG = jaldeRioUtils.getLogTag(HostProviderBase.class.getName());
    public static final int HOST_TYPE_PRODUCTION = 0;
    public static final int HOST_TYPE_ALPHA      = 1;

    /**
     * Source retention means the annotation only lets lint check constructor arguments and is gone
     * at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({HOST_TYPE_PRODUCTION, HOST_TYPE_ALPHA})
    public @interface HostType {}

    /**
     * Indicate the host type. Use {@link #HOST_TYPE_PRODUCTION} or {@link #HOST_TYPE_ALPHA}
     */
    public int hostType;

    public abstract String getProductionHost();
    public abstract String getAlphaHost();

    public HostProviderBase(@HostType int hostType) {
        this.hostType = hostType;
    }

    public int getHostType() {
        return hostType;
    }

    @Override
    public String getHost() {
        switch (getHostType()) {
            case HOST_TYPE_PRODUCTION:
                return getProductionHost();
            case HOST_TYPE_ALPHA:
                return getAlphaHost();
            // Any other value, such as 2, is logged as a failure and getHost falls through to
            // return null.
            default:
                Log.wtf(TAG, "unknown host type:"+getHostType());
                break;
        }
        return null;
    }
}
