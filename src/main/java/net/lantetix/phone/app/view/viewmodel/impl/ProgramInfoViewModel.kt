/*
 * Backs a program detail screen. It loads a program from the API, stores the program's videos in
 * the local list table under a per-instance list id, and publishes the program, loading and
 * bookmark states through LiveData. refreshData is the entry point: it starts the program request
 * and a collector on the member's bookmarked programs, and matches against the program id drive
 * bookmarkState. The public bookmarkProgram and unBookmarkProgram act only after those loads have
 * set programInfo or followingProgram. The API model and the bookmark repository are bound to this
 * instance's call and disposable containers, which onCleared cancels and releases.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import io.reactivex.disposables.CompositeDisposable

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

import net.lantetix.phone.app.model.data.bean.FollowingProgramInfoBean
import net.lantetix.phone.app.model.data.bean.ProgramInfoBean
import net.lantetix.phone.app.model.data.bean.toListVideoEntity
import net.lantetix.phone.app.model.data.bean.toFollowingProgramInfo
import net.lantetix.phone.app.model.repository.api.IVideoProgramApiModel
import net.lantetix.phone.app.model.repository.repositories.IBookmarkRepository
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.view.viewmodel.IProgramInfoViewModel
import net.lantetix.phone.database.dao.ListVideoDao
import net.lantetix.phone.helper.EtCompositeDisposable
import net.lantetix.phone.kotlin.extension.ReturnResult
import net.lantetix.phone.kotlin.extension.applyReturnReusltBundle
import net.lantetix.phone.module.retrofit.CompositeCall

import org.koin.android.annotation.KoinViewModel
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@KoinViewModel
class ProgramInfoViewModel(@InjectedParam private val state: SavedStateHandle) :
    ViewModel(), IProgramInfoViewModel, KoinComponent {

    companion object {
        /**
         * Key under which listId is kept in the SavedStateHandle.
         */
        const val SAVE_STATE_KEY_LIST_ID = "saved_state_handle_list_id"
    }

    /**
     * Non-null only while the current program is in the member's bookmark list;
     * unBookmarkProgram() needs its favoriteId.
     */
    internal var followingProgram: FollowingProgramInfoBean? = null
    internal var programInfo: ProgramInfoBean? = null
    @JvmField
    internal val tag = "ProgramInfoViewModel"
    /**
     * Resolved lazily on first use, so compositeCall, declared below, is already initialised when
     * it is passed in.
     */
    private val apiModel by inject<IVideoProgramApiModel> { parametersOf(tag, compositeCall) }
    internal val bookmarkRepository by inject<IBookmarkRepository> { parametersOf(tag, disposables) }
    private val compositeCall: CompositeCall = CompositeCall()
    private val disposables: EtCompositeDisposable = EtCompositeDisposable(CompositeDisposable(), null)
    internal val listVideoDao by inject<ListVideoDao>()
    /**
     * Written into every video entity by requestProgramInfo, together with listId.
     */
    internal val listType: Int = 6
    override val isLoading: MutableLiveData<Boolean> = MutableLiveData()
    override val bookmarkState: MutableLiveData<IProgramInfoViewModel.BookmarkState> = MutableLiveData()
    override val result: MutableLiveData<IProgramInfoViewModel.ProgramInfoResult> = MutableLiveData()
    override val showProgressDialog: MutableLiveData<Boolean> = MutableLiveData()

    init {
        // Give each screen instance its own list id, kept across process recreation
        if (listId == 0) {
            // Once an id is stored, listId is non-zero, so a recreated ViewModel keeps the stored
            // id instead of taking its own hashCode.
            state[SAVE_STATE_KEY_LIST_ID] = hashCode()
        }
    }

    private fun createProgramReturnResultBundle(programId: Long, listId: Long): Bundle {
        // Packs the program id and list id into a new Bundle, which an AuthFail bookmark state
        // carries.
        return Bundle().applyReturnReusltBundle(ReturnResult.ProgramInfo(programId, listId))
    }

    /**
     * AuthFail keeps the request code and bundle; any other error becomes Error with its message,
     * or an empty string when the message is null.
     */
    private fun handleBookmarkError(e: Throwable, bundle: Bundle, requestCode: Int) {
        if (e is MemberApiException.AuthFailException) {
            bookmarkState.value = IProgramInfoViewModel.BookmarkState.AuthFail(requestCode, bundle)
        } else {
            bookmarkState.value = IProgramInfoViewModel.BookmarkState.Error(e.message ?: "")
        }
    }

    internal fun setBookmark(followingProgramInfoBean: FollowingProgramInfoBean?, message: Int?) {
        followingProgram = followingProgramInfoBean
        // A null bean gives UnBookmark and a non-null one gives Bookmark; both carry the same
        // message.
        bookmarkState.value = if (followingProgram != null) {
            IProgramInfoViewModel.BookmarkState.Bookmark(message)
        } else {
            IProgramInfoViewModel.BookmarkState.UnBookmark(message)
        }
    }

    fun requestProgramInfo(programId: Long) {
        viewModelScope.launch {
            apiModel.getProgramInfo(programId = programId)
                .map { programInfoBean ->
                    // Store the program's videos with 1-based positions before publishing the result
                    programInfoBean.videos.mapIndexed { index, videoBean ->
                        videoBean.position = index + 1
                        // For three videos the entities get positions 1, 2 and 3, and each is
                        // tagged with listType and this instance's listId.
                        videoBean.toListVideoEntity(
                            listType = listType,
                            listId = listId,
                            position = videoBean.position
                        )
                    }.let {
                        listVideoDao.insertAll(entity = it)
                    }
                    // Set only after the insert, so bookmarkProgram() and invalidateFollowState()
                    // do nothing until a load has succeeded.
                    programInfo = programInfoBean
                    result.value = IProgramInfoViewModel.ProgramInfoResult.Success(programInfoBean = programInfoBean)
                }
                .catch { ProgramInfoErrorHandler(this@ProgramInfoViewModel).invoke(this, it) }
                .collect()
        }
    }

    fun observeFollowState(programId: Long) {
        // catch sits before flatMapConcat, so a failing program bookmark list ends the flow and
        // posts an Error bookmark state; an auth failure (no member logged in) follows nothing.
        bookmarkRepository.getProgramListFlow()
            .map { programs -> programs.orEmpty().map { it.toFollowingProgramInfo() } }
            .onCompletion { }
            .catch { e ->
                if (e !is MemberApiException.AuthFailException) {
                    bookmarkState.value = IProgramInfoViewModel.BookmarkState.Error(e.message ?: "")
                }
            }
            .flatMapConcat { followingPrograms ->
                flow<Unit> {
                    // The inner flow emits nothing. For each new list it only calls setBookmark,
                    // giving Bookmark when the list holds this program id and UnBookmark
                    // otherwise, including for an empty or null list.
                    setBookmark(followingPrograms.firstOrNull { it.programId == programId }, null)
                }
            }.launchIn(viewModelScope)
    }

    override fun invalidateFollowState() {
        // Refetches with the loaded program's id; while programInfo is null, nothing happens.
        programInfo?.let { requestProgramInfo(programId = it.id) }
    }

    private fun bookmarkProgram(programInfoBean: ProgramInfoBean) {
        viewModelScope.launch {
            try {
                // Only the first emission is awaited; if it is null, setBookmark records
                // UnBookmark.
                setBookmark(bookmarkRepository.addProgramWithCheckFlow(programInfoBean.id).first()?.toFollowingProgramInfo(), null)
            } catch (e: Exception) {
                // Request code 0 marks a failed add in an AuthFail state; unBookmarkProgram uses
                // 1.
                handleBookmarkError(e, createProgramReturnResultBundle(programInfoBean.id, listId.toLong()), 0)
            }
        }
    }

    private fun unBookmarkProgram(followingProgramInfoBean: FollowingProgramInfoBean) {
        viewModelScope.launch {
            try {
                // Deletes by favoriteId and clears the bookmark only after the first emission
                // arrives; on an exception the state is left unchanged apart from the error.
                bookmarkRepository.deleteProgramFlow(followingProgramInfoBean.favoriteId).first()
                setBookmark(null, null)
            } catch (e: Exception) {
                handleBookmarkError(e, createProgramReturnResultBundle(followingProgramInfoBean.programId, listId.toLong()), 1)
            }
        }
    }

    /**
     * Returns 0 only when nothing is stored; the init block fills the value in during
     * construction.
     */
    override val listId: Int
        get() = state.get<Int>(SAVE_STATE_KEY_LIST_ID) ?: 0

    override fun refreshData(programId: Long, fromDeeplnk: Boolean) {
        when (fromDeeplnk) {
            // For a deep link the program is fetched first, and both loads then use the id from
            // that response.
            true -> loadProgramList(programId = programId)
            false -> {
                observeFollowState(programId = programId)
                requestProgramInfo(programId = programId)
            }
        }
    }

    private fun loadProgramList(programId: Long) {
        viewModelScope.launch {
            val programInfoBean = apiModel.getProgramInfo(programId = programId)
                .catch { ProgramInfoErrorHandler(this@ProgramInfoViewModel).invoke(this, it) }.firstOrNull() ?: return@launch
            observeFollowState(programId = programInfoBean.id)
            requestProgramInfo(programId = programInfoBean.id)
        }
    }

    override fun bookmarkProgram() {
        // Does nothing until requestProgramInfo has stored a program.
        programInfo?.let { bookmarkProgram(programInfoBean = it) }
    }

    override fun unBookmarkProgram() {
        followingProgram?.let { unBookmarkProgram(followingProgramInfoBean = it) }
    }

    override fun onCleared() {
        super.onCleared()
        // Ends requests and subscriptions made through the containers given to apiModel and
        // bookmarkRepository, so they do not outlive this ViewModel.
        compositeCall.cancelAll()
        disposables.release()
    }
}
