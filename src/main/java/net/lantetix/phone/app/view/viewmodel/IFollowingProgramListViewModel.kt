package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.FollowingProgramInfoBean
import net.lantetix.phone.app.model.state.BookmarkState
import net.lantetix.phone.widget.recyclerview.row.ProgramListItemRow

/** 追蹤節目列表 view model，藉此統一節目列表頁面的資料到達流程 */
interface IFollowingProgramListViewModel : ILoadingViewModel {

    /** 我追蹤的節目列表 */
    val programList: LiveData<List<ProgramListItemRow>>

    /** 節目編輯模式 */
    val isEditMode: Boolean

    /** 設置節目列表 */
    fun setProgramList(list: List<FollowingProgramInfoBean>)

    /** 設置節目列表 row list */
    fun setProgramRowList(list: List<ProgramListItemRow>)

    /** 進入編輯模式 */
    fun enterEditMode(list: List<ProgramListItemRow>)

    /** 離開編輯模式 */
    fun leaveEditMode(list: List<ProgramListItemRow>)

    /** 追蹤節目 */
    fun followProgram(programId: Long)

    /** 取消追蹤節目 */
    fun unfollowProgram(programId: Long, favoriteId: Long)

    /** 追蹤結果 */
    val bookmarkState: LiveData<BookmarkState>

    /** 重置追蹤結果狀態 */
    fun invalidateFollowState()
}
