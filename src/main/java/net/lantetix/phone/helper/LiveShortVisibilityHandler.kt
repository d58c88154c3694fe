/*
 * Adapts LiveShortItemHelper.onVisibleOverHalf to a three-argument function type, forwarding every
 * argument unchanged.
 */
package net.lantetix.phone.helper

import net.lantetix.phone.app.model.data.bean.LiveShortMediaBean

internal class LiveShortVisibilityHandler(private val receiver: LiveShortItemHelper)
    : ((Int, Int, LiveShortMediaBean) -> Unit) {
    override fun invoke(visibleOverHalf: Int, elementNow: Int, data: LiveShortMediaBean) {
        receiver.onVisibleOverHalf(visibleOverHalf, elementNow, data)
    }
}
