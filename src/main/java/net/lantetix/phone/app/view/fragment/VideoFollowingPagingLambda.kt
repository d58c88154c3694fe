/*
 * Passes each PagingData to the paged adapter, tied to the view lifecycle; nothing happens while
 * the adapter is null.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.module.common.widget.IAdapterData
import androidx.paging.PagingData

/**
 * 追蹤影音列表接收到 PagingData 後的呼叫 lambda
 */
internal class VideoFollowingPagingLambda(private val fragment: VideoFollowingFragment) : suspend (PagingData<IAdapterData>) -> Unit {

    override suspend fun invoke(pagingData: PagingData<IAdapterData>) {
        fragment.pagedAdapter?.submitData(fragment.viewLifecycleOwner.lifecycle, pagingData)
    }
}
