/*
 * Collects haveReadPayload into a SingleChannelFlowCollector wrapping the adapter, and returns at
 * once if the view model or flow is null.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.widget.recyclerview.adapter.SingleChannelAdapter

internal suspend fun fansNewsHaveReadCoroutine(
    fragment: FansNewsFragment,
    adapter: SingleChannelAdapter
) {
    val viewModel = fragment.haveReadViewModel ?: return
    viewModel.haveReadPayload?.collect(SingleChannelFlowCollector(adapter))
}
