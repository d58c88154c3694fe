/*
 * Keeps one shared ReportEventRequest.Ext10Impl.Companion, built with a null argument at class
 * load.
 */
package app.almemex;

import androidx.privacysandbox.ads.adservices.adselection.ReportEventRequest;

public abstract class ReportEventExt10Holder {
    public static final ReportEventRequest.Ext10Impl.Companion companion = new ReportEventRequest.Ext10Impl.Companion(null);
}
