/*
 * Declares the contract for the comment page by joining the base view model with the comment frame
 * contract, so one implementation serves both. It adds a mood ranking stream, reaction counts, a
 * newsDataReady signal, and mutable news content and comment count states. requestNewsData is the
 * only function declared here.
 */
package net.lantetix.phone.app.view.viewmodel

import android.os.Parcelable
import androidx.lifecycle.LiveData
import kotlinx.parcelize.Parcelize
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.app.model.data.bean.NewsContentBean
import net.lantetix.phone.app.model.data.bean.ReactionCountBean
import net.lantetix.phone.app.model.data.bean.ReactionRankingBean

/**
 * ViewModel for the comment page
 */

interface ICommentPageViewModel : IBaseViewModel,
    ICommentFrameViewModel {

    // ======================================================================
    //
    // properties
    //
    // ======================================================================

    val moodRankingList: LiveData<List<ReactionRankingBean>>

    /**
     * This stream carries Unit, so observers learn only that news data is ready and must read the
     * data itself from other members.
     */
    val newsDataReady: LiveData<Unit>

    /**
     * Both the stream value and the list may be null, so observers have to handle a null list.
     */
    val newsReactionCountList: SingleLiveData<List<ReactionCountBean>?>

    /**
     * This is null until it is set. A non-null value is either Success, which holds the bean, or
     * Error, which holds nothing.
     */
    var newsContentState: NewsContentState?

    var commentCountState: CommentCountState?

    // ======================================================================
    //
    // abstract functions
    //
    // ======================================================================
    fun requestNewsData()

    // ======================================================================
    //
    // classes
    //
    // ======================================================================
    @Parcelize
    sealed class MoodRanking : Parcelable {

        // Enable carries reaction counts, while Disable carries nothing. Being Parcelable, a
        // MoodRanking can be written into a Parcel.
        data class Enable(val data: List<ReactionCountBean>) : MoodRanking()

        data object Disable : MoodRanking()
    }

    sealed class NewsContentState {

        data class Success(
            val data: NewsContentBean
        ) : NewsContentState()

        /**
         * Error holds no cause, so different failures cannot be told apart from this state.
         */
        data object Error : NewsContentState()
    }
}
