/*
 * Declares what a program detail screen observes and calls. It exposes LiveData for the bookmark
 * state, the load result and the progress dialog flag, plus commands to load a program by id and
 * to bookmark or unbookmark it. The sealed classes let an observer cover every outcome in an
 * exhaustive when.
 */
package net.lantetix.phone.app.view.viewmodel

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.ProgramInfoBean

interface IProgramInfoViewModel : ILoadingViewModel {

    sealed class BookmarkState {
        data class Bookmark(@StringRes val stringResId: Int? = null) : BookmarkState()
        data class UnBookmark(@StringRes val stringResId: Int? = null) : BookmarkState()
        data object ProgramNotFound : BookmarkState()
        /**
         * Carries a request code and a result Bundle for the observer to act on when this state is
         * posted.
         */
        data class AuthFail(val reqCode: Int, val returnResult: Bundle) : BookmarkState()
        data class Error(val message: String) : BookmarkState()
    }

    sealed class ProgramInfoResult {
        data class Success(val programInfoBean: ProgramInfoBean) : ProgramInfoResult()
        data object Error : ProgramInfoResult()
    }

    val listId : Int

    val bookmarkState: LiveData<BookmarkState>

    val result: LiveData<ProgramInfoResult>

    val showProgressDialog : LiveData<Boolean>

    /**
     * 刷新 view data.
     */
    fun refreshData(programId: Long, fromDeeplnk : Boolean = false)

    /**
     * 強制刷新追播狀態
     */
    fun invalidateFollowState()

    /**
     * 取消收藏節目
     */
    fun unBookmarkProgram()

    /**
     * 收藏節目
     */
    fun bookmarkProgram()

}
