/*
 * Fits wherever a Function1<Int, Unit> callback is expected and passes each error code on
 * unchanged.
 */
package player.callbacks

import net.lantetix.module.player.ui.EtPlayerView

/**
 * 將錯誤碼轉交給[EtPlayerView.handleError]的函式參照
 *
 */
internal class HandleErrorRef(private val view: EtPlayerView) : Function1<Int, Unit> {

    override fun invoke(errorType: Int) {
        view.handleError(errorType)
    }
}
