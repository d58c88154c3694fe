/*
 * Dispatches one-argument callbacks of NewsPagerActivity by caseIndex. Case 0 handles loaded news
 * content: for a news item it shows an error dialog or fetches mood and comment counts, refreshes
 * the adult mask and footer, then reports the screen to GA, sends a DMP page item and records a
 * page view. Case 1 mirrors the bookmark state, case 2 toggles a lazily created progress dialog,
 * and the default case records a mood vote. Each step rereads newsPagerViewModel.currentItem
 * instead of holding one value.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsBean
import net.lantetix.phone.app.model.data.bean.NewsContentBean
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.app.view.viewmodel.INewsContentViewModel
import net.lantetix.phone.common.adapterdata.isNews
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.ProgressDialogWrapper
import net.lantetix.phone.utils.EtNewsTypeUtils
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.widget.recyclerview.row.MoodItemRow

// Single-argument callbacks of NewsPagerActivity, chosen by caseIndex.
class NewsPagerUpdateHandler(val activity: NewsPagerActivity, val caseIndex: Int) : Function1<Any?, Unit> {

    override fun invoke(it: Any?) {
        when(caseIndex) {
            0 -> {
                // A null argument leads to the unavailable-news dialog below.
                val newsBean = it as NewsContentBean?
                val current = activity.newsPagerViewModel.currentItem
                // Nothing below except the audio update runs unless the current pager item is
                // news.
                if (current != null && current.isNews()) {
                    if (newsBean == null) {
                        val dialogBuilder = EtDialogManager.CommonAlertDialog()
                        dialogBuilder.title = activity.getString(R.string.dlg_title_error)
                        dialogBuilder.message = activity.getString(R.string.dlg_alert_msg_unavailable_news)
                        dialogBuilder.setButtonTexts(activity.getString(R.string.dlg_btn_ok), null, null)
                        // The previous error dialog is dismissed before the new one is stored, so
                        // repeated null beans do not stack dialogs.
                        activity.errorDialog?.dismiss()
                        val dialog = dialogBuilder.create(activity)
                        dialog.show()
                        activity.errorDialog = dialog
                    } else {
                        // asNewsItem may return null, in which case no counts are fetched.
                        val item = NewsPagerActivity.asNewsItem(current)
                        if (item != null) {
                            activity.newsPagerViewModel.getNewsMoodCountListFromCacheOrServer(item.id, item.type)
                            activity.newsPagerViewModel.getCommentCountFromCacheOrServer(item.id, item.type)
                        }
                    }
                    // The mask and footer refresh after both branches, including the error case.
                    activity.webPageObservable.invalidateAdultMask()
                    activity.updateFooterState()
                    val current2 = activity.newsPagerViewModel.currentItem
                    if (current2 != null && current2.isNews()) {
                        val newsContentBean = activity.newsPagerViewModel.newsContent.value
                        if (newsContentBean != null) {
                            // An id of 0 skips the screen report; gaTitle must also be non-blank.
                            if (newsContentBean.id != 0L) {
                                val gaTitle = activity.newsPagerViewModel.gaTitle
                                if (gaTitle.isNotBlank()) {
                                    // With a blank listName the path omits it; otherwise listName
                                    // sits between m2Title and the news screen name.
                                    val gaPath = if (activity.listName.isBlank()) GaUtils.buildPath(activity.m2Title, activity.getString(R.string.ga_screen_news), newsContentBean.newskind, newsContentBean.id, gaTitle) else GaUtils.buildPath(activity.m2Title, activity.listName, activity.getString(R.string.ga_screen_news), newsContentBean.newskind, newsContentBean.id, gaTitle)
                                    GATracker.setCurrentScreen(activity, gaPath)
                                    val current3 = activity.newsPagerViewModel.currentItem
                                    if (current3 != null) {
                                        val item = NewsPagerActivity.asNewsItem(current3)
                                        if (item != null) {
                                            // The GA4 screen log runs only after the GA screen
                                            // path is set, and only if the current item converts
                                            // through asNewsItem.
                                            activity.ga4Helper.logScreenNewsPage(activity, activity.ga4NewsPage, item.type, newsContentBean.id, gaTitle)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The DMP page send does not check the content id; it needs only a page item
                    // and a news item.
                    val dmpPageItem = activity.buildDmpPageItem()
                    if (dmpPageItem != null) {
                        val current3 = activity.newsPagerViewModel.currentItem
                        if (current3 != null) {
                            val item = NewsPagerActivity.asNewsItem(current3)
                            if (item != null) {
                                // The page name and id come from the DMP item, while the lemon
                                // flag and dmpLabel come from the current news item.
                                activity.dmpClient.sendItem("page", EtNewsTypeUtils.isLemon(item.type), dmpPageItem.name, DmpReqVo.ItemUriHost.News(dmpPageItem.id), null, dmpPageItem, item.dmpLabel)
                            }
                        }
                    }
                    val current4 = activity.newsPagerViewModel.currentItem
                    if (current4 != null) {
                        val item = NewsPagerActivity.asNewsItem(current4)
                        if (item != null) {
                            val newsContentBean = activity.newsPagerViewModel.newsContent.value
                            if (newsContentBean != null) {
                                // A page view is recorded only when content with a non-zero id is
                                // loaded, so a null or id-0 bean records none.
                                if (newsContentBean.id != 0L) {
                                    activity.newsPagerViewModel.hitPV(item.type, newsContentBean.id, newsContentBean, activity.launchType, activity.m2Title)
                                }
                            }
                        }
                    }
                }
                // Audio state updates for any loaded bean other than the shared error bean, even
                // when the current item is not news.
                if (newsBean != null && newsBean != INewsContentViewModel.errorNewsContentBean) {
                    activity.updateAudioState()
                }
            }
            1 -> {
                // Any non-null bookmark bean marks the footer as bookmarked; null clears it.
                val bookmarked = it as MemberXBookmarkNewsBean?
                activity.webFooterBar.setBookmark(bookmarked != null)
            }
            2 -> {
                // Only the value 2 hides the progress; null or any other value, e.g. 0 or 1, shows
                // it.
                val loadingState = it as Int?
                val shouldShowProgress = loadingState == null || loadingState != 2
                // The dialog is created on first use, tied to the activity lifecycle, and reused
                // after that.
                if (activity.progressDialog == null) {
                    activity.progressDialog = ProgressDialogWrapper(activity, activity.lifecycle, R.string.progress_loading2)
                }
                if (shouldShowProgress) {
                    activity.progressDialog?.show()
                } else {
                    activity.progressDialog?.hide()
                }
            }
            else -> {
                // Unlike the other cases this cast is non-null, so a null argument throws.
                val row = it as MoodItemRow
                // The exit animation starts even when no news item is current.
                activity.moodSelectorHelper?.startExitAnimation()
                val current5 = activity.newsPagerViewModel.currentItem
                if (current5 != null) {
                    val item = NewsPagerActivity.asNewsItem(current5)
                    if (item != null) {
                        val moodId = row.id
                        val dmpPageItem = activity.buildDmpPageItem()
                        // The DMP click is sent only when a page item exists, but the vote below
                        // goes out regardless.
                        if (dmpPageItem != null) {
                            val isLemon = EtNewsTypeUtils.isLemon(item.type)
                            activity.dmpClient.sendNewsMoodClicked(isLemon, dmpPageItem.id, moodId)
                        }
                        // The vote uses the news item's id and type with the row id, the same
                        // moodId sent to DMP.
                        activity.newsPagerViewModel.voteSelectedMood(item.id, item.type, row.id)
                    }
                }
            }
        }
    }

}
