/*
 * Dialog button handler that, regardless of which dialog or button fires it, asks the frame view
 * model to fetch the video info again.
 */
package net.lantetix.phone.widget.player.video.frame

import android.content.DialogInterface

import net.lantetix.phone.app.view.viewmodel.IScalableFrameViewModel

/**
 * 對話框按鈕點擊時重新取得影片資訊
 */
class RefreshDialogListener(
    private val frameVm: IScalableFrameViewModel
) : (DialogInterface, Int) -> Unit {

    override fun invoke(dialog: DialogInterface, which: Int) {
        frameVm.refreshVideoInfo()
    }
}
