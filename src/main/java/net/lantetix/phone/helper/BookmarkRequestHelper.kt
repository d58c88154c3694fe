/*
 * Sends bookmark and follow request codes to a callback chosen by the caller. handleRequestCode
 * first requires a set reqCallback and a logged-in member from the injected provider. It then
 * picks one callback method per code, reading a video or program info out of the intent for the
 * video and program codes. IRequestCallback is the contract. SimpleRequestCallback gives empty
 * defaults so a subclass overrides only the cases it needs.
 */
package net.lantetix.phone.helper

import android.content.Intent
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.kotlin.extension.getReturnResultProgramInfo
import net.lantetix.phone.kotlin.extension.getReturnResultVideo
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class BookmarkRequestHelper : KoinComponent {

    /**
     * Injected lazily through Koin; its isLogin result gates every dispatch.
     */
    private val memberProvider: IEtMemberX by inject()

    /**
     * While this is null, the run block is skipped and handleRequestCode returns false for every
     * code.
     */
    var reqCallback: IRequestCallback? = null

    /**
     * Returns true only when a callback is set, the member is logged in and reqCode is one of the
     * REQUEST_CODE_BOOKMARK_* codes. Any other case returns false and dispatches nothing, so the
     * caller can handle the code itself.
     */
    fun handleRequestCode(reqCode: Int, intent: Intent? = null): Boolean {
        reqCallback?.run {
            // Checked only inside run, so with no callback set the login state is never read.
            if(!memberProvider.isLogin()) return false
            when(reqCode) {
                // bookmark news
                EtConst.REQUEST_CODE_BOOKMARK_ADD_NEWS -> {
                    bookmarkNews(true)
                    return true
                }
                // cancel news bookmark
                EtConst.REQUEST_CODE_BOOKMARK_DELETE_NEWS -> {
                    bookmarkNews(false)
                    return true
                }
                // bookmark video
                EtConst.REQUEST_CODE_BOOKMARK_ADD_VIDEO -> {
                    // If the intent is null or holds no video, nothing is called, yet true is
                    // still returned and the code counts as handled.
                    intent?.getReturnResultVideo()?.run {
                        bookmarkVideo(this, true)
                    }
                    return true
                }
                // cancel video bookmark
                EtConst.REQUEST_CODE_BOOKMARK_DELETE_VIDEO -> {
                    intent?.getReturnResultVideo()?.run {
                        bookmarkVideo(this, false)
                    }
                    return true
                }
                // follow subcategory
                EtConst.REQUEST_CODE_BOOKMARK_ADD_SUBCATEGORY -> {
                    followSubcategory(true)
                    return true
                }
                // unfollow subcategory
                EtConst.REQUEST_CODE_BOOKMARK_DELETE_SUBCATEGORY ->{
                    followSubcategory(false)
                    return true
                }
                // follow program
                EtConst.REQUEST_CODE_BOOKMARK_ADD_PROGRAM -> {
                    // programId and favoritedId are read from the program info inside run; with no
                    // intent or no info the follow call is skipped but the code is still consumed.
                    intent?.getReturnResultProgramInfo()?.run {
                        followProgram(true, programId, favoritedId)
                    }
                    return true
                }
                // unfollow program
                EtConst.REQUEST_CODE_BOOKMARK_DELETE_PROGRAM -> {
                    intent?.getReturnResultProgramInfo()?.run {
                        followProgram(false, programId, favoritedId)
                    }
                    return true
                }
            }
        }
        // Reached when reqCallback is null or the code matches no branch, since the when has no
        // else.
        return false
    }


    interface IRequestCallback {
        fun bookmarkNews(isBookmarked: Boolean)
        fun bookmarkVideo(video: VideoBean, isBookmarked: Boolean)
        fun followSubcategory(isFollowed: Boolean)
        fun followProgram(isFollowed: Boolean, programId: Long, favoritedId: Long)
    }

    /**
     * Every override is a no-op, so an anonymous subclass can override only one or two methods.
     */
    open class SimpleRequestCallback : IRequestCallback {
        override fun bookmarkNews(isBookmarked: Boolean) {

        }

        override fun bookmarkVideo(video: VideoBean, isBookmarked: Boolean) {

        }

        override fun followSubcategory(isFollowed: Boolean) {

        }

        override fun followProgram(isFollowed: Boolean, programId: Long, favoritedId: Long) {

        }
    }
}
