/*
 * Keeps one shared AdSelectionManagerImplCommon.Ext10Impl.Companion, created once with a null
 * argument when the class loads.
 */
package app.almemex;

import androidx.privacysandbox.ads.adservices.adselection.AdSelectionManagerImplCommon;

public abstract class AlmeMexManagerExt10Holder {
    public static final AdSelectionManagerImplCommon.Ext10Impl.Companion companion = new AdSelectionManagerImplCommon.Ext10Impl.Companion(null);
}
