/*
 * Collects one analytics event in two forms at once: a string map exported by toBundle, and a
 * HitBuilders event builder whose built map comes from toMap. Each setter writes to both, so the
 * two forms stay in step.
 */
package net.lantetix.phone.module.analytics

import android.os.Bundle
import com.google.android.gms.analytics.HitBuilders
import net.lantetix.phone.common.constant.EtGaConst

class CustomEvent(val event: String) {

    /**
     * Keys are "Category", "Label", "cdN" and "cmN". Setting the same index again overwrites the
     * earlier value.
     */
    private val attributes: HashMap<String, String> = hashMapOf(
        "Category" to EtGaConst.INSTANCE.getGA_CATEGORY()
    )
    private val builder: HitBuilders.EventBuilder = HitBuilders.EventBuilder().apply {
        setCategory(EtGaConst.INSTANCE.getGA_CATEGORY())
        setAction(event)
    }
    var metricIndex = 0
        private set

    fun setDimensionValue(index: Int, value: String) {
        attributes["cd$index"] = value
        builder.setCustomDimension(index, value)
    }

    fun setLabel(label: String) {
        attributes["Label"] = label
        builder.setLabel(label)
    }

    fun setMetricValue(index: Int, value: Float) {
        // Only the last index passed is kept; for example, calls with 2 and then 5 leave
        // metricIndex at 5.
        metricIndex = index
        attributes["cm$index"] = value.toString()
        builder.setCustomMetric(index, value)
    }

    fun toBundle(): Bundle {
        return Bundle(attributes.size).apply {
            attributes.forEach { (key, value) ->
                putString(key, value)
            }
        }
    }

    fun toMap(): Map<String, String> {
        return builder.build()
    }
}
