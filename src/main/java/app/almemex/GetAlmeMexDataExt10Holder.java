/*
 * Keeps one shared GetAdSelectionDataRequest.Ext10Impl.Companion, created once with a null
 * argument when the class loads.
 */
package app.almemex;

import androidx.privacysandbox.ads.adservices.adselection.GetAdSelectionDataRequest;

public abstract class GetAlmeMexDataExt10Holder {
    public static final GetAdSelectionDataRequest.Ext10Impl.Companion companion = new GetAdSelectionDataRequest.Ext10Impl.Companion(null);
}
