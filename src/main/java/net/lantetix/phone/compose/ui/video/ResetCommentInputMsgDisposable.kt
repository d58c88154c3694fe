/*
 * Detaches the given observer from the view model's clearEnterComment when the Compose effect
 * returning this result is disposed.
 */
package net.lantetix.phone.compose.ui.video

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Observer
import net.lantetix.phone.app.view.viewmodel.ICommentFrameViewModel

class ResetCommentInputMsgDisposable(
    private val viewModel: ICommentFrameViewModel,
    private val observer: Observer<Any?>
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.clearEnterComment.removeObserver(observer)
    }
}
