/*
 * Declares the contract for the comment entry frame. It exposes whether the entry box is shown,
 * the current reply target, login state changes, and one-shot signals to clear or focus the entry.
 * A submitted comment arrives as an EnterComment, which pairs the text with an optional
 * ReplyTarget. isEnterCommentShown and appBarHeightWithoutTab are MutableLiveData, so any holder
 * can write to them, while the other streams are read-only.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.phone.app.model.state.ReplyTarget

interface ICommentFrameViewModel : IContentFrameUiViewModel {

    // ======================================================================
    //
    // properties
    //
    // ======================================================================

    val isEnterCommentShown: MutableLiveData<Boolean>

    val replyTargetLiveData: LiveData<ReplyTarget>

    val clearEnterComment: SingleCallLiveData

    val loginStateChanged: LiveData<Boolean>

    val focusEnterComment: SingleCallLiveData

    val addComment: LiveData<EnterComment>

    val appBarHeightWithoutTab: MutableLiveData<Int>

    // ======================================================================
    //
    // abstract functions
    //
    // ======================================================================

    fun sendComment(content: String)

    fun showLoadingDialog(isShown: Boolean)

    fun requestLogin()

    fun refreshCommentPageData()

    fun checkLoginState()

    /**
     * Null is accepted here, which matches the nullable replyTarget field in EnterComment.
     */
    fun setReplyTarget(replyTarget: ReplyTarget?)

    // ======================================================================
    //
    // classes
    //
    // ======================================================================
    data class EnterComment(
        val content: String,
        val replyTarget: ReplyTarget?
    )
}
