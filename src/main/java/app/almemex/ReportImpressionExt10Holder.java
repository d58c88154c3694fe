/*
 * Keeps one shared ReportImpressionRequest.Ext10Impl.Companion, built with a null argument at
 * class load.
 */
package app.almemex;

import androidx.privacysandbox.ads.adservices.adselection.ReportImpressionRequest;

public abstract class ReportImpressionExt10Holder {
    public static final ReportImpressionRequest.Ext10Impl.Companion companion = new ReportImpressionRequest.Ext10Impl.Companion(null);
}
