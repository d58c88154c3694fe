package net.lantetix.phone.app.view.fragment

import androidx.paging.PagingData
import net.lantetix.module.common.widget.IAdapterData

/**
 * Collects video paging data and submits it to the adapter.
 */
internal suspend fun VideoFeaturedFragment.collectPagingData(value: PagingData<IAdapterData>) {
    // Tied to the view lifecycle; this does nothing when adapter is null.
    adapter?.submitData(viewLifecycleOwner.lifecycle, value)
}
