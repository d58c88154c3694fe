/*
 * Adds one always-visible toolbar action whose icon follows the fragment's profileChangedFlag.
 * Tapping the action flips that flag.
 */
package net.lantetix.phone.app.view.fragment.member

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import net.lantetix.module.utils.EtEnvironment
import net.lantetix.phone.R

class ProfileFragmentCreateMenuProvider(private val fragment: ProfileFragment) :
    MenuProvider {
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        val item =
            menu.add(0, R.id.et_action_dev_photo_picker, 0, "Photo Picker開關")
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        // Only an explicit true shows the filled star; false or null both show the empty one.
        item.setIcon(
            if (fragment.profileChangedFlag == true) android.R.drawable.star_big_on
            else android.R.drawable.star_big_off
        )
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Returns false for any other item, so the host can handle it.
        when (menuItem.itemId) {
            R.id.et_action_dev_photo_picker -> {
                if (EtEnvironment.isAtLeastVersionT()) {
                    // ?.not() leaves a null flag null, so only true and false ever swap.
                    fragment.profileChangedFlag = fragment.profileChangedFlag?.not()
                    return true
                } else {
                    fragment.profileChangedFlag = fragment.profileChangedFlag?.not()
                    return true
                }
            }
            else -> return false
        }
    }
}
