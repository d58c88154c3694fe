/*
 * A bookmark screen's view model syncs and deletes bookmarks and reports the list, alerts, toasts
 * and loading state.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import net.lantetix.phone.app.model.data.bean.IMemberXBookmarkItem

interface IBookmarkViewModel : IBaseViewModel, ILoadingStateViewModel {

    val loginAlert: LiveData<Unit>

    val errorAlert: LiveData<Unit>

    val list: MutableLiveData<List<IMemberXBookmarkItem>>

    val toastMessage: LiveData<String>

    fun syncBookmarks()

    fun deleteList(campaign: String, favoriteIdList: List<Long>)
}
