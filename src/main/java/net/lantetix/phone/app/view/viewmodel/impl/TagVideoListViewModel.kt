/*
 * Runs a tag search, saves each result list to the local list-video table under this instance's
 * list id, and exposes the list and a loading flag as LiveData. requestVideoList wraps the search
 * flow in VideoBeanInsertFlow, so rows are stored before videoList updates, and then in
 * onStart/onCompletion hooks that toggle isLoading. The list id lives in the SavedStateHandle, so
 * a restored instance keeps its rows' id.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.repository.models.ISearchApiModel
import net.lantetix.phone.app.view.viewmodel.ITagVideoListViewModel
import net.lantetix.phone.database.dao.ListVideoDao

import org.koin.android.annotation.KoinViewModel
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@KoinViewModel
class TagVideoListViewModel(@InjectedParam private val savedState: SavedStateHandle) : ITagVideoListViewModel, ViewModel() {
    internal val logTag = "TagVideoListViewModel"
    override val isLoading: MutableLiveData<Boolean> = MutableLiveData()
    override val videoList: MutableLiveData<List<VideoBean>> = MutableLiveData()
    /**
     * The search model is built with logTag as its injection parameter.
     */
    private val searchApiModel: ISearchApiModel by inject { parametersOf(logTag) }
    internal val listVideoDao: ListVideoDao by inject()

    /**
     * Reads 0 when nothing is stored yet; init then replaces that 0 with hashCode().
     */
    override val listId: Int get() = savedState.get<Int>(SAVE_STATE_KEY_LIST_ID) ?: 0
    /**
     * Passed as the display type of every row VideoBeanInsertFlow stores.
     */
    internal val displayType: Int = 3
    /**
     * Differs between instances through hashCode(), and is sent with every search this instance
     * makes.
     */
    private val uniqueSearchKey = "search_videos_by_tag ${hashCode()}"

    init {
        // Give each new instance its own list id, unless one was restored from the saved state
        if (listId == 0) {
            savedState[SAVE_STATE_KEY_LIST_ID] = hashCode()
        }
    }

    /**
     * Each call launches a new collection, and earlier ones are not cancelled.
     */
    override fun requestVideoList(tag: String) {
        viewModelScope.launch {
            setupForLoadingDialog(
                VideoBeanInsertFlow(searchApiModel.searchTaggedVideosFlow(tag, uniqueSearchKey), this@TagVideoListViewModel)
            ).collect { videoList.value = it }
        }
    }

    /**
     * isLoading is true from the start of collection until the flow completes or fails.
     */
    private fun <T> setupForLoadingDialog(flow: Flow<T>): Flow<T> {
        return flow
            .onStart { isLoading.value = true }
            .onCompletion { isLoading.value = false }
    }

    companion object {
        const val SAVE_STATE_KEY_LIST_ID = "saved_state_handle_list_id"
    }
}
