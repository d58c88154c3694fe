/*
 * Keeps one shared AdSelectionManagerImplCommon.Ext8Impl.Companion, created once with a null
 * argument when the class loads.
 */
package app.almemex;

import androidx.privacysandbox.ads.adservices.adselection.AdSelectionManagerImplCommon;

public abstract class AlmeMexManagerExt8Holder {
    public static final AdSelectionManagerImplCommon.Ext8Impl.Companion companion = new AdSelectionManagerImplCommon.Ext8Impl.Companion(null);
}
