/*
 * Defines what a comment screen needs: requestComments supplies a paged Flow of comment rows, and
 * the adapter's CombinedLoadStates are passed back through setMainCommentsLoadStates. pageState,
 * actionState and isLoading are observable LiveData. Add, reply, delete, like and report calls
 * take comment ids. Reply, delete and like also take the id of the main comment.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.state.CommentActionState
import net.lantetix.phone.app.model.state.CommentPageState
import net.lantetix.phone.widget.recyclerview.row.CommentItemRow

/**
 * Comment ViewModel
 */

interface ICommentViewModel : IBaseViewModel {

    /**
     * These constants can be read as ICommentViewModel.PAGE_SIZE without an instance.
     * INITIAL_LOAD_SIZE of 100 equals two pages of PAGE_SIZE 50.
     */
    companion object {
        const val PAGE_SIZE = 50
        const val INITIAL_LOAD_SIZE = 100
    }

    /** 頁面相關操作狀態 */
    val pageState: LiveData<CommentPageState>

    /** 實際發出請求相關操作狀態 */
    val actionState: LiveData<CommentActionState>

    /** 讀取入口 */
    val isLoading: LiveData<Boolean>

    /** paging 資料快照 */
    fun requestComments(): Flow<PagingData<CommentItemRow>>

    /** 設置留言列表讀取狀態 */
    fun setMainCommentsLoadStates(states: CombinedLoadStates)

    /** 取得檢舉項目列表 */
    fun requestReportList(id: String)

    /** 展開留言 **/
    fun expandComment(id: String)

    /** 收合留言 **/
    fun collapseComment()

    /** 新增留言 **/
    fun addComment(content: String)

    /** 回覆留言 **/
    fun replyComment(content: String, mainId: String, scrollPosition: Int)

    /** 刪除留言 **/
    fun deleteComment(id: String, mainId: String?)

    /** 刪除全部留言 **/
    fun deleteAllComments()

    /** 按讚 **/
    fun requestLike(id: String, mainId: String?, isLiked: Boolean)

    /** 檢舉留言 **/
    fun reportComment(id: String, reportId: String)

    /** 重置頁面狀態 */
    fun reset()
}
