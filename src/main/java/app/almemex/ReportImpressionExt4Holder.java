/*
 * Keeps one shared ReportImpressionRequest.Ext4Impl.Companion, built with a null argument at class
 * load.
 */
package app.almemex;

import androidx.privacysandbox.ads.adservices.adselection.ReportImpressionRequest;

public abstract class ReportImpressionExt4Holder {
    public static final ReportImpressionRequest.Ext4Impl.Companion companion = new ReportImpressionRequest.Ext4Impl.Companion(null);
}
