package net.lantetix.phone.app.view.fragment

import androidx.paging.PagingData
import net.lantetix.phone.app.model.data.bean.VideoBean

/**
 * Collects video paging data and submits it to the adapter.
 */
private suspend fun VideoFeaturedFragment.collectPagingData(value: PagingData<VideoBean>) {
    // Tied to the view lifecycle; this does nothing when adapter is null.
    adapter?.submitData(viewLifecycleOwner.lifecycle, value)
}
