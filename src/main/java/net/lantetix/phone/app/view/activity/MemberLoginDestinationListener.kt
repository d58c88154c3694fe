/*
 * Restyles the member login activity on every navigation destination change. It first hides a
 * shown soft keyboard, then applies one bar style for the login fragment and another for every
 * other destination.
 */
package net.lantetix.phone.app.view.activity

import android.graphics.Color
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import net.lantetix.module.common.extensions.hideSoftKeyboard
import net.lantetix.phone.R

internal class MemberLoginDestinationListener(
    private val activity: MemberLoginActivity
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // keyboardMonitor may be null, and the keyboard is hidden only when a monitor exists and
        // reports it shown.
        activity.keyboardMonitor?.takeIf { it.isKeyboardShown }?.let {
            activity.hideSoftKeyboard()
        }

        when (destination.id) {
            R.id.memberLoginFragment -> {
                with(activity) {
                    iActionBar.setBackgroundMode(2)
                    iStatusBar.setColor(R.color.status_bar_alpha_mask)
                    navigationBarColor.value = Color.BLACK
                    updateHomeIndicator(destination.id)
                }
            }
            else -> {
                with(activity) {
                    iActionBar.setBackgroundMode(0)
                    iStatusBar.setColor(R.color.member_status_bar_color)
                    // The navigation bar colour is 0 here but Color.BLACK on the login screen;
                    // both branches pass the destination id to updateHomeIndicator.
                    navigationBarColor.value = 0
                    updateHomeIndicator(destination.id)
                }
            }
        }
    }
}
