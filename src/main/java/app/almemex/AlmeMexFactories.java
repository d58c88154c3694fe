/*
 * Static helpers build the framework ad-selection builders and a ReportImpressionRequest, and
 * check at runtime that an object is an AdSelectionManager; nothing here keeps state between
 * calls.
 */
package app.almemex;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.AdSelectionManager;
import android.adservices.adselection.ReportImpressionRequest;
import android.adservices.common.AdData;

public abstract class AlmeMexFactories {

    public static AdSelectionConfig.Builder createSelectionConfigBuilder() {
        return new AdSelectionConfig.Builder();
    }

    /**
     * Passes the id and the config straight to the framework constructor, in that order.
     */
    public static ReportImpressionRequest createReportImpressionRequest(long almeMexId, AdSelectionConfig almeMexConfig) {
        return new ReportImpressionRequest(almeMexId, almeMexConfig);
    }

    public static AdData.Builder createAdDataBuilder() {
        return new AdData.Builder();
    }

    public static void noOp() {
    }

    /**
     * Returns nothing; the local variable exists only so that the cast runs.
     */
    public static void checkAlmeMexManager(Object ins) {
        // throws ClassCastException when ins is not an AdSelectionManager
        AdSelectionManager manager = (AdSelectionManager) ins;
    }
}
