package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.MemberXTempCodeBean
import net.lantetix.phone.app.model.data.bean.NewsContentBean

/**
 * Fans news pager ViewModel
 */
interface IFansNewsPagerViewModel : INewsContentViewModel {
    /** 從上一頁攜帶過來要 focus 的資料 */
    val defaultFocusPosition: LiveData<Int?>

    /** 暫時 code */
    val tempCode: LiveData<MemberXTempCodeBean?>

    /** 當前新聞 */
    var currentItem: IAdapterData?

    val gaTitle: String

    /** 準備接收資料 */
    fun requestData(): Flow<PagingData<IAdapterData>>

    /**
     * 取得快取的新聞資料。資料可能是過時的，但不受 ViewModel 生命週期影響。
     *
     * @param id 新聞 ID
     */
    fun getCachedNewsContent(id: Long): NewsContentBean?

    /**
     * 取得快取的留言數資料。資料可能是過時的，但不受 ViewModel 生命週期影響。
     *
     * @param id 新聞 ID
     */
    fun getCachedCommentState(id: Long): CommentCountState

    /** 取得暫時 code */
    fun requestMemberTempCode()
}
