/*
 * Action 0 opens the activity's ad content, and every other action value closes the activity.
 */
package net.lantetix.phone.app.view.activity

import android.view.View
import net.lantetix.phone.helper.EtLauncher

/**
 * Click listener for [CoverAdActivity]
 */
class CoverAdClickListener(
    private val activity: CoverAdActivity,
    private val action: Int
) : View.OnClickListener {
    /**
     * view is ignored, so one listener can serve any view.
     */
    override fun onClick(view: View?) {
        when (action) {
            0 ->
                EtLauncher.showAdContent(activity, activity.adBean)

            else -> activity.finish()
        }
    }
}
