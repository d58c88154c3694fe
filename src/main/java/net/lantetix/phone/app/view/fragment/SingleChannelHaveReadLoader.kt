/*
 * Streams read-state payloads from the fragment's haveReadViewModel into a SingleChannelCollector
 * bound to the adapter.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.widget.recyclerview.adapter.SingleChannelAdapter

internal class SingleChannelHaveReadLoader(
    private val fragment: SingleChannelFragment,
    private val adapter: SingleChannelAdapter
){
    suspend fun load() {
        // With no view model or payload, load returns at once without collecting.
        fragment.haveReadViewModel
            ?.haveReadPayload
            ?.collect(
                SingleChannelCollector(adapter)
            )
    }
}
