/*
 * Collects haveReadPayload into a ChannelFlowCollector wrapping the adapter, and returns at once
 * if the view model or flow is null.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.widget.recyclerview.adapter.ChannelAdapter

internal suspend fun channelHaveReadCoroutine(
    fragment: ChannelFragment,
    adapter: ChannelAdapter
) {
    val viewModel = fragment.haveReadViewModel ?: return
    viewModel.haveReadPayload?.collect(ChannelFlowCollector(adapter))
}
