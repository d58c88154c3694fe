/*
 * Routes one untyped observer callback to one of two handlers chosen by `kind`. Kind 0 treats the
 * value as nullable news content and runs `NewsContentHandler`. Any other kind treats it as a
 * nullable Int and runs `LoadingIndicatorHandler`. Each call builds a fresh handler, so neither
 * keeps state between calls; all shared state lives on the activity and its view model. The news
 * path does nothing unless the view model's current item is news. It then shows an error dialog or
 * requests the comment count, refreshes the page chrome, and sends the analytics, DMP page and
 * page-view reports in that order.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.NewsContentBean
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.common.adapterdata.isNews
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.ProgressDialogWrapper
import net.lantetix.phone.utils.EtNewsTypeUtils

/**
 * Handles news content updates and the loading indicator for [FansNewsPagerActivity].
 */
class FansNewsPagerContentHandler(
    private val activity: FansNewsPagerActivity,
    private val kind: Int
) : (
    Any?
) -> Unit {

    /**
     * Reacts to a news content update by reading and writing the activity's dialog, view model,
     * analytics and DMP client.
     */
    private class NewsContentHandler(
        private val activity: FansNewsPagerActivity
    ) : (NewsContentBean?) -> Unit {

        /**
         * The incoming bean only decides between the error dialog and the comment count request,
         * while the later reporting steps read `viewModel.newsContent.value` instead.
         */
        override fun invoke(newsContent: NewsContentBean?) {
            //ignore the content update unless the current adapter data item is news
            val currentAdapterDataItem = activity.viewModel.currentItem
            if (currentAdapterDataItem?.isNews() == true) {
                // A null bean means the news cannot be shown, so the user gets an error alert with
                // only an OK button.
                if (newsContent == null) {
                    //show alert dialog only if current adapter data item is news.
                    val alertDialog = EtDialogManager
                        .CommonAlertDialog()
                        .apply {
                            title = activity.getString(R.string.dlg_title_error)
                            message = activity.getString(R.string.dlg_alert_msg_unavailable_news)
                            setButtonTexts(activity.getString(R.string.dlg_btn_ok), null, null)
                        }
                    // The previous dialog is dismissed before the new one is stored, so the
                    // activity holds at most one dialog reference.
                    activity.currentDialog?.dismiss()
                    alertDialog.create(activity)
                        .apply {
                            show()
                            // Storing the dialog lets the next call, or other activity code,
                            // dismiss it.
                            activity.currentDialog = this
                        }
                } else {
                    //fetch comment count
                    FansNewsPagerActivity.toNewsItem(currentAdapterDataItem)?.also { newsItem ->
                        activity.viewModel.getCommentCountFromCacheOrServer(
                            newsItem.id,
                            newsItem.type
                        )
                    }
                }
                // Title, adult mask and footer are refreshed whether the content was null or not.
                activity.setUpTitle()
                activity.webPageObservable.closeAdultMask()
                activity.updateFooterState()

                //ga
                if ((activity.viewModel.currentItem?.isNews() == true)) {
                    // An id of null or 0 counts as no loaded content, so the screen event is
                    // skipped.
                    val newsId = activity.viewModel.newsContent.value?.id
                    if (newsId != null && newsId != 0L) {
                        //should have proper gaTitle
                        val gaTitle = activity.viewModel.gaTitle
                        // A blank GA title also skips logging, so the screen event is only sent
                        // with a usable title.
                        if (gaTitle.isNotBlank()) {
                            //should be news
                            activity.viewModel.currentItem
                                ?.let { FansNewsPagerActivity.toNewsItem(it) }
                                ?.also { newsItem ->
                                    activity.ga4Helper.logScreenNewsPage(
                                        activity,
                                        newsItem.type,
                                        newsId,
                                        gaTitle
                                    )
                                }
                        }
                    }
                }

                //dmp-page
                activity.buildDmpPageItem()?.also { dmpPageItem ->
                    activity.viewModel.currentItem
                        ?.let { FansNewsPagerActivity.toNewsItem(it) }
                        ?.also { origNewsItem ->
                            activity.dmpClient.sendItem(
                                "page",
                                EtNewsTypeUtils.isLemon(origNewsItem.type),
                                dmpPageItem.name,
                                DmpReqVo.ItemUriHost.News(dmpPageItem.id),
                                null,
                                dmpPageItem,
                                origNewsItem.dmpLabel
                            )
                        }
                }
                //hit_pv
                activity.viewModel.currentItem
                    ?.let { FansNewsPagerActivity.toNewsItem(it) }
                    ?.also { newsItem ->
                        activity.viewModel.newsContent.value?.takeIf { it.id != 0L }?.also { content ->
                            activity.viewModel.hitPV(
                                newsItem.type,
                                content.id,
                                content,
                                activity.launchType,
                                activity.entryArgs.title
                            )
                        }
                    }
            }
        }
    }

    /**
     * Shows or hides the activity's shared progress dialog based on a visibility code.
     */
    private class LoadingIndicatorHandler(
        private val activity: FansNewsPagerActivity
    ) : (Int?) -> Unit {

        override fun invoke(visibility: Int?) {
            // Only the value 2 hides the indicator; null and every other value show it, so 0 shows
            // and 2 hides.
            val shouldShowIndicator = when (visibility) {
                2 -> false
                else -> true
            }
            // The dialog is created lazily on first use and then reused, bound to the activity
            // lifecycle.
            if (activity.progressDialog == null) {
                activity.progressDialog = ProgressDialogWrapper(
                    activity,
                    activity.lifecycle,
                    R.string.progress_loading2
                )
            }
            if (shouldShowIndicator) {
                activity.progressDialog?.show()
            } else {
                activity.progressDialog?.hide()
            }
        }
    }

    /**
     * The caller must pass a `NewsContentBean` or null for kind 0, and an Int or null otherwise,
     * or the cast throws.
     */
    override fun invoke(param1: Any?) {
        when (kind) {
            0 -> {
                val param = param1 as NewsContentBean?
                NewsContentHandler(activity).invoke(param)
            }
            else -> {
                val param = param1 as Int?
                LoadingIndicatorHandler(activity).invoke(param)
            }
        }
    }
}
