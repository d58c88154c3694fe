package net.lantetix.phone.app.view.fragment

import androidx.paging.PagingData

class LiveShortsPagingCollector(private val fragment: LiveShortsFragment) : suspend (PagingData<Any>) -> Unit {
    override suspend operator fun invoke(it: PagingData<Any>) {
        // Paging data is dropped when the adapter is null.
        fragment.adapter
                ?.submitData(fragment.viewLifecycleOwner.lifecycle, it)
    }
}
