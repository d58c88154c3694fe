/*
 * A delegated property that, after every assignment, flags the given IndicatorImage as needing
 * invalidation, whatever the old and new values are.
 */
package net.lantetix.phone.widget

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class ChangeFlagProperty(initialValue: Any?, private val indicatorImage: IndicatorImage) :
    ObservableProperty<Any?>(initialValue) {

    override fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?) {
        indicatorImage.needsInvalidate = true
    }
}
