/*
 * Backs the followed-programs list: rows live in programList, and an edit-mode flag shapes how
 * rows are built. Follow, unfollow and edit-mode sync requests run in viewModelScope through
 * helper classes that receive this view model. updateProgramRow and postBookmarkState are public
 * but outside the interface; they patch one row's follow state and map an outcome to a
 * BookmarkState.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import net.lantetix.phone.app.model.data.bean.FollowingProgramInfoBean
import net.lantetix.phone.app.model.repository.models.IBookmarkModel
import net.lantetix.phone.app.model.repository.repositories.IBookmarkRepository
import net.lantetix.phone.app.model.state.BookmarkState
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.view.viewmodel.IFollowingProgramListViewModel
import net.lantetix.phone.database.entity.ProgramBookmarkEntity
import net.lantetix.phone.widget.recyclerview.row.ProgramListItemRow
import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@KoinViewModel
class FollowingProgramListViewModel : ViewModel(), IFollowingProgramListViewModel, KoinComponent {
    internal val logTag = "FollowingProgramListViewModel"
    /**
     * Not observable, so rows reflect it only when a method copies it into them.
     */
    override var isEditMode: Boolean = false
        private set

    override val isLoading = MutableLiveData<Boolean>()

    override val programList = MutableLiveData<List<ProgramListItemRow>>()

    override val bookmarkState = MutableLiveData<BookmarkState>()

    internal val bookmarkRepository by inject<IBookmarkRepository> { parametersOf(logTag) }
    private val bookmarkModel by inject<IBookmarkModel> { parametersOf(logTag) }


    /**
     * Rows come from the caller's list, not from the current programList, and are built after the
     * flag is set, so each copy carries true.
     */
    override fun enterEditMode(list: List<ProgramListItemRow>) {
        isEditMode = true
        programList.value = list.map {
            it.copy(isEditMode = this.isEditMode)
        }
    }

    override fun followProgram(programId: Long) {
        viewModelScope.launch {
            // catch sits after setupForLoading, so it handles failures from the repository flow
            // and that stage but not failures thrown inside the collector.
            bookmarkRepository.addProgramWithCheckFlow(programId)
                .setupForLoading()
                .catch(FollowingErrorHandler(this@FollowingProgramListViewModel, programId, 0))
                .collect(ProgramBookmarkCollector3(this@FollowingProgramListViewModel, programId, 0))
        }
    }

    override fun invalidateFollowState() {
        viewModelScope.launch {
            // Every emission of local bookmarks re-marks the current rows, on viewModelScope's
            // main dispatcher, as setting LiveData.value requires.
            bookmarkModel.getAllLocalProgramData().collect { syncLocalFollowState(it) }
        }
    }

    override fun leaveEditMode(list: List<ProgramListItemRow>) {
        // The flag clears at once, before the sync finishes. This method leaves programList
        // untouched and passes the given rows to FollowingProgramSyncTask.
        isEditMode = false
        viewModelScope.launch {
            FollowingProgramSyncTask(list, this@FollowingProgramListViewModel).sync()
        }
    }

    override fun setProgramList(list: List<FollowingProgramInfoBean>) {
        // Rows pick up the current isEditMode, so a list set while editing shows the edit state.
        programList.value = list.map {
            ProgramListItemRow(
                it.favoriteId,
                it.programId,
                it.name,
                it.description,
                it.img,
                isEditMode,
                true
            )
        }
    }

    override fun setProgramRowList(list: List<ProgramListItemRow>) {
        programList.value = list
    }

    override fun unfollowProgram(
        programId: Long,
        favoriteId: Long
    ) {
        // The loader takes favoriteId before programId, the reverse of this method's parameters.
        viewModelScope.launch(
            block = { DeleteProgramBookmarkLoader(this@FollowingProgramListViewModel, favoriteId, programId)() }
        )
    }


    fun updateProgramRow(
        programId: Long,
        favoriteId: Long,
        isFollowing: Boolean
    ) {
        // Every row whose id equals programId gets the new favoriteId and checked state. With no
        // match the list is still reassigned, and a null list stays null.
        programList.value = programList.value?.map { programItem ->
            if (programItem.id == programId) {
                programItem.copy(
                    favoriteId = favoriteId,
                    isChecked = isFollowing
                )
            } else {
                programItem
            }
        }
    }

    fun postBookmarkState(
        programId: Long,
        isBookmarked: Boolean,
        error: Throwable?
    ) {
        // Order decides the result: an auth failure wins over any other error, and isBookmarked
        // matters only when error is null. For example, (5, true, null) gives BookmarkSuccess(5),
        // but (5, true, any other exception) gives Error with that exception's message.
        bookmarkState.value = when {
            error is MemberApiException.AuthFailException -> BookmarkState.AuthFail
            error != null -> BookmarkState.Error(error.message)
            isBookmarked -> BookmarkState.BookmarkSuccess(programId)
            else -> BookmarkState.UnbookmarkSuccess(programId)
        }
    }

    // True when both lists hold the same program ids in the same order
    private fun checkEditOrder(
        oldList: List<FollowingProgramInfoBean>,
        newList: List<FollowingProgramInfoBean>
    ): Boolean {
        val oldIds = oldList.map { it.programId }
        val newIds = newList.map { it.programId }
        // Example: [1, 2, 3] compared with [1, 3, 2] or with [1, 2] gives false.
        return oldIds == newIds
    }

    // Marks each row as followed when a local bookmark with the same id exists
    private fun syncLocalFollowState(bookmarks: List<ProgramBookmarkEntity>) {
        // Rows without a matching bookmark are reset to favoriteId 0 and unchecked. The lookup
        // scans bookmarks once per row and takes the first match.
        programList.value = programList.value?.map { programItem ->
            val bookmark = bookmarks.firstOrNull { it.id == programItem.id }
            if (bookmark != null) {
                programItem.copy(
                    favoriteId = bookmark.favoriteId,
                    isChecked = true
                )
            } else {
                programItem.copy(
                    favoriteId = 0L,
                    isChecked = false
                )
            }
        }
    }
}
