/*
 * Submits each paging snapshot to the fragment's adapter, tied to the view lifecycle; nothing is
 * submitted while the adapter is null.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.module.common.widget.IAdapterData
import androidx.paging.PagingData

class LiveShortsPagingCollector(private val fragment: LiveShortsFragment) : suspend (PagingData<IAdapterData>) -> Unit {
    override suspend operator fun invoke(it: PagingData<IAdapterData>) {
        fragment.adapter
                ?.submitData(fragment.viewLifecycleOwner.lifecycle, it)
    }
}
