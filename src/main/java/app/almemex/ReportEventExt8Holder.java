/*
 * Keeps one shared ReportEventRequest.Ext8Impl.Companion, built with a null argument at class
 * load.
 */
package app.almemex;

import androidx.privacysandbox.ads.adservices.adselection.ReportEventRequest;

public abstract class ReportEventExt8Holder {
    public static final ReportEventRequest.Ext8Impl.Companion companion = new ReportEventRequest.Ext8Impl.Companion(null);
}
