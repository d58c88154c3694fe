/*
 * Keeps one shared GetAdSelectionDataRequest.Ext12Impl.Companion, created once with a null
 * argument when the class loads.
 */
package app.almemex;

import androidx.privacysandbox.ads.adservices.adselection.GetAdSelectionDataRequest;

public abstract class GetAlmeMexDataExt12Holder {
    public static final GetAdSelectionDataRequest.Ext12Impl.Companion companion = new GetAdSelectionDataRequest.Ext12Impl.Companion(null);
}
