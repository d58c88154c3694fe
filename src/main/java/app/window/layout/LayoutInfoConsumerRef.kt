/*
 * Lets a MulticastConsumer be used where a Kotlin (WindowLayoutInfo) -> Unit is expected,
 * forwarding each layout info to its accept method.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.window.layout

import androidx.window.extensions.layout.WindowLayoutInfo
import androidx.window.layout.adapter.extensions.MulticastConsumer

internal class LayoutInfoConsumerRef(private val consumer:MulticastConsumer) : (WindowLayoutInfo) -> Unit {
    override fun invoke(info: WindowLayoutInfo) {
        consumer.accept(info)
    }

}
