/*
 * Passes observed values to NewsContentFragment, with caseIndex, fixed at construction, choosing
 * what each invoke receives: a bookmark bean, a load state, an error message, the loaded news
 * content, or a voice news event. Each branch casts the untyped argument to its expected type, so
 * a handler bound to the wrong source throws ClassCastException. The content branch requests mood
 * and comment counts and refreshes the voice news list. The voice branch builds an audio playlist
 * through the fragment's view model, then loads it in the fragment's lifecycle scope.
 */
package net.lantetix.phone.app.view.fragment.web

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import net.lantetix.module.common.extensions.isAtLeastResumed
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsBean
import net.lantetix.phone.app.model.data.bean.NewsContentBean
import net.lantetix.phone.app.view.viewmodel.IVoiceNewsViewModel.VoiceNewsEvent
import net.lantetix.phone.app.view.viewmodel.IVoiceNewsViewModel.VoiceNewsEvent.PagerNews
import net.lantetix.phone.app.view.viewmodel.IVoiceNewsViewModel.VoiceNewsEvent.SingleNews
import net.lantetix.phone.module.ErrorMessageDialog
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter

class NewsContentEventHandler(private val newsFragment: NewsContentFragment, private val caseIndex: Int) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        when (caseIndex) {
            0 -> { // when news bookmark state changed
                // A null bean means not bookmarked; the footer is only updated while the fragment
                // is visible to the user.
                val bookmarked = data as MemberXBookmarkNewsBean?
                newsFragment.footerBar?.takeIf { newsFragment.userVisibleHint}?.setBookmark(bookmarked != null)
            }
            // A null state, like 0 or 1, is unequal to 2 and so keeps the progress visible.
            1 -> {
                // Hide the loading progress only when the load state is 2.
                newsFragment.showProgressLoading(data as Int? != 2)
            }
            2 -> {
                val errorMsg = data as String
                newsFragment.apply {
                    activity?.let {
                        // The dialog is shown only when the lifecycle is at least resumed;
                        // otherwise the message is dropped, not queued.
                        if (lifecycle.isAtLeastResumed()) {
                            // loginRequestDialog holds the dialog currently shown, so the old one
                            // is dismissed before it is replaced.
                            loginRequestDialog?.dismiss()
                            val dialog = ErrorMessageDialog(errorMsg)
                                .create(it)
                            loginRequestDialog = dialog
                            dialog?.show()
                        }
                    }
                }
            }
            3 -> {
                // Null content means the news is unavailable, so an alert is shown instead of
                // setting up the footer.
                val newsContent = data as NewsContentBean?
                if (newsContent == null) {
                    newsFragment.apply {
                        activity?.also {
                            // No alert is raised while the fragment is being removed.
                            if (!isRemoving) {
                                val dialog = EtDialogManager.CommonAlertDialog()
                                dialog.setTitle(getString(R.string.dlg_title_error))
                                dialog.setMessage(getString(R.string.dlg_alert_msg_unavailable_news))
                                dialog.setButtonTexts(getString(R.string.dlg_btn_ok), null, null)
                                loginRequestDialog?.dismiss()
                                loginRequestDialog = dialog.create(it).also { dialog ->
                                    dialog.show()
                                }
                            }
                        }
                    }
                } else {
                    newsFragment.apply {
                        setupFooterBar()

                        viewModel.getNewsMoodCountListFromCacheOrServer(newsId = newsContent.id, newsType = newsType)
                        viewModel.getCommentCountFromCacheOrServer(newsId = newsContent.id, newsType = newsType)

                        voiceNewsViewModel.run {
                            value.updateNewsInTrimmedNewsList(news = newsContent, newsType = newsType)
                            // The trimmed list is updated for every page, but the voice source
                            // check runs only for the visible one.
                            if (userVisibleHint) {
                                value.checkVoiceSourceExist(newsId = newsContent.id, newsType = newsType)
                            }
                        }
                    }
                }
                // These steps run for null and non-null content alike, so footer buttons and page
                // view tracking still happen after the alert.
                newsFragment.apply {
                    updateFooterButtons()
                    trackPageView()
                    // Only a standalone fragment sets the activity title; inside a pager it is
                    // left untouched.
                    if (!isViewPager) {
                        // use news title as activity title
                        setTitle(getDisplayTitle())
                    }
                }
            }
            else -> {
                val voiceNewsEvent = data as VoiceNewsEvent
                // The event is ignored unless this page is visible, the activity provides an audio
                // player wrapper, and news content has loaded.
                if (!newsFragment.userVisibleHint) {
                    return
                }
                val iAudioPlayerWrapper = (newsFragment.activity as? IActivityListenerGetter)?.iAudioPlayerWrapper
                if (iAudioPlayerWrapper == null) {
                    return
                }
                val newsContent = newsFragment.viewModel.newsContent.value
                if (newsContent == null) {
                    return
                }
                // The floating player button is shown before the playlist is built.
                iAudioPlayerWrapper.showFloatingButton()
                when (voiceNewsEvent) {
                    is PagerNews -> { // play voice news in pager
                        // A pager event queues the whole trimmed news list, while a single event
                        // builds one item from the current content.
                        val newsList = newsFragment.voiceNewsViewModel.value.trimmedNewsList
                        newsFragment.viewModel.buildAudioPlaylistFromMemory(newsList)
                    }
                    is SingleNews -> { // play voice news alone
                        newsFragment.viewModel.buildSingleAudio(newsFragment.newsType, newsContent)
                    }
                }
                // Loading runs in lifecycleScope, so it is cancelled when the fragment's lifecycle
                // is destroyed.
                newsFragment.lifecycleScope.launch {
                    AudioPlaylistLoader(iAudioPlayerWrapper, newsContent, newsFragment).load()
                }
            }
        }
    }
}
