/*
 * Forwards each page of paging data to the adapter owned by the fans news pager activity,
 * suspending until the adapter's submit call returns.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.module.common.widget.IAdapterData

import androidx.paging.PagingData

class FansNewsPagingSubmitter(
    private val activity: FansNewsPagerActivity
) {

    suspend fun submit(it: PagingData<IAdapterData>) {
        activity.adapter.submitData(it)
    }
}
