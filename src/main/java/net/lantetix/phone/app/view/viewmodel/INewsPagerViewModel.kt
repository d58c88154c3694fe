/*
 * Declares a contract for a paged news view model. requestList starts loading by id and type,
 * results arrive through list and responseState, and per-item getters read cached content, mood,
 * comment and bookmark data.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsBean
import net.lantetix.phone.app.model.data.bean.MemberXTempCodeBean
import net.lantetix.phone.app.model.data.bean.NewsContentBean
import net.lantetix.phone.module.paging.PagedResponseState

interface INewsPagerViewModel : INewsContentViewModel {
    fun requestList(id: Long, type: Short)
    /**
     * The nullable return type means callers must handle an id with no cached content.
     */
    fun getCachedNewsContent(id: Long): NewsContentBean?
    fun getCachedMoodCountListState(id: Long): MoodCountListState
    fun getCachedCommentState(id: Long): CommentCountState
    fun getCachedBookmarkNews(id: Long): MemberXBookmarkNewsBean?

    fun getMemberTempCode()
    fun cancel()

    val list: LiveData<PagedList<IAdapterData>>
    val nextSession: String?
    val responseState: LiveData<PagedResponseState>
    val tempCode: LiveData<MemberXTempCodeBean>
    val gaTitle: String
    val defaultFocusPosition: Int

    /**
     * Callers can set this property, unlike every other property in this interface.
     */
    var currentItem: IAdapterData?
}
