/*
 * Captures the card view as a screenshot through a ScreenShotHelper built on the activity, wires
 * the flow's start, completion, error and values to fragment handlers, and then keeps the helper
 * on the fragment.
 */
package net.lantetix.phone.app.view.fragment

import android.graphics.Rect
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import net.lantetix.phone.helper.ScreenShotHelper

class ChannelScreenShotCapture(
    private val fragment: HoroscopeChannelFragment,
    private val activity: FragmentActivity,
    private val cardView: CardView,
    private val rect: Rect
) {
    /**
     * 設定工具
     **/
    suspend operator fun invoke() {
        activity.let { frgActivity ->
            ScreenShotHelper(frgActivity).let {
                // onCompletion comes before catch, so it also gets any thrown cause (null on a
                // normal end) before catch handles the error with mode 1.
                it.capture(cardView, rect.top).onStart { HoroscopeLoadingShower(fragment).invoke(this) }
                    .onCompletion { HoroscopeChannelErrorLambda(fragment, 0).invoke(this, it) }
                    .catch { HoroscopeChannelErrorLambda(fragment, 1).invoke(this, it) }
                    .collect(HoroscopeScreenShotCollector(fragment))
                fragment.screenShotHelper = it
            }
        }
    }
}
