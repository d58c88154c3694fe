/*
 * Dialog button handler that, whatever dialog or button fires it, pushes a forced back-press event
 * into the frame view model as if the back button had been pressed.
 */
package net.lantetix.phone.widget.player.video.frame

import android.content.DialogInterface

import net.lantetix.phone.app.view.viewmodel.FrameUiEvent
import net.lantetix.phone.app.view.viewmodel.IScalableFrameViewModel

/**
 * 對話框按鈕點擊時送出 BackPress 事件
 */
class BackPressDialogListener(
    private val frameVm: IScalableFrameViewModel
) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        frameVm.frameUiEvent.value = FrameUiEvent.BackPress(isFromBackButton = true, isForceClosed = true)
    }
}
