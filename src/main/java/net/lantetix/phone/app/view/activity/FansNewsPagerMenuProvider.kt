/*
 * Builds the fans news pager's options menu. The font size entry is added only while the current
 * item is news, and choosing it sends a tracking event and opens the font settings page.
 */
package net.lantetix.phone.app.view.activity

import android.content.Intent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import net.lantetix.phone.R
import net.lantetix.phone.common.adapterdata.isNews
import net.lantetix.phone.kotlin.extension.addFontSizeMenu
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.utils.GATracker

/**
 * Options menu of [FansNewsPagerActivity]: a news page offers the font size settings. The menu is
 * rebuilt on every page change.
 */
internal class FansNewsPagerMenuProvider(private val activity: FansNewsPagerActivity) : MenuProvider {

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // A null current item compares false, so no entry is added.
        if (activity.viewModel.currentItem?.isNews() == true) {
            menu.addFontSizeMenu(activity)
        }
    }

    /**
     * Other ids return false, leaving them to other handlers.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean = when (menuItem.itemId) {
        R.id.et_action_font_size -> {
            GATracker.easySend(activity.getString(R.string.ga_menu_font_size))
            activity.startActivityWithoutException(
                activity.logTag,
                Intent(activity, FontSettingsActivity::class.java)
            )
            // true marks the selection handled.
            true
        }
        else -> false
    }
}
