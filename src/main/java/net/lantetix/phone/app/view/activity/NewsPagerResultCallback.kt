/*
 * Receives two kinds of result. An activity result that is OK and carries data has its reaction
 * count list passed to the view model for the current news item. A photo save result is shown to
 * the user and then forwarded to the web page observable.
 */
package net.lantetix.phone.app.view.activity

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import net.lantetix.phone.app.model.data.bean.ReactionCountBean
import net.lantetix.phone.helper.SavePhotosHelper
import net.lantetix.phone.kotlin.extension.showDownloadedResult

class NewsPagerResultCallback(
    val activity: NewsPagerActivity
) : ActivityResultCallback<ActivityResult>, SavePhotosHelper.SavePhotosCallback {
    override fun onActivityResult(result: ActivityResult) {
        // A result without data does nothing, and a result that is not OK yields null, which skips
        // the also block.
        result.data?.run {
            if (result.resultCode == Activity.RESULT_OK) {
                // A missing extra becomes an empty list, which is still passed on.
                getParcelableArrayListExtra<ReactionCountBean>("net.lantetix.phone.MoodCountList")
                    ?: emptyList()
            } else {
                null
            }
        }?.also { result ->
            val selectedItem = activity.newsPagerViewModel.currentItem?.asNewsItem()
            val newsId = selectedItem?.id ?: 0L
            // Type 1 is only a default; with no selected item the id is 0 and no update is made.
            val newsType = selectedItem?.type ?: 1.toShort()

            if (newsId != 0L) {
                activity.newsPagerViewModel.updateReactionCountList(newsId, newsType, result)
            }
        }
    }

    override fun onSavePhotosResult(isSuccess: Boolean) {
        activity.showDownloadedResult(isSuccess)
        activity.webPageObservable.savePhotosResult(isSuccess)
    }
}
