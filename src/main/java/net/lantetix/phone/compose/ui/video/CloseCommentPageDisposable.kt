/*
 * Removes the given observer from the view model's startingNewActivity when the Compose effect
 * returning this result leaves composition.
 */
package net.lantetix.phone.compose.ui.video

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Observer
import net.lantetix.phone.app.view.viewmodel.IVideoFrameViewModel

class CloseCommentPageDisposable(
    private val viewModel: IVideoFrameViewModel,
    private val observer: Observer<Any?>
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.startingNewActivity.removeObserver(observer)
    }
}
