/*
 * Suspend lambda that maps the helper's hide flow for the list onto the main page's
 * hide-scroll-to-top button state.
 */
package net.lantetix.phone.app.view.fragment

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import net.lantetix.phone.databinding.FragmentVideoFollowingBinding

/**
 * 當頁面非在頂端時，檢查是否要顯示到頂鈕
 */
internal class VideoFollowingScrollToTopLambda(
    private val fragment: VideoFollowingFragment,
    private val activity: FragmentActivity,
    private val binding: FragmentVideoFollowingBinding
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // distinctUntilChanged drops repeated values, so the inputs true, true, false write only
        // true and then false.
        fragment.scrollToTopHelper.hideScrollToTopFlow(activity, binding.list)
            .distinctUntilChanged()
            .collect { hide -> fragment.mainPageViewModel.hideScrollToTopBtn.value = hide }
    }

}
