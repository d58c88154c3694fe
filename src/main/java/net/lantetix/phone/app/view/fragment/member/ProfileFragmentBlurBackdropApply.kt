/*
 * Applies a prepared backdrop drawable to the profile header. It then publishes that backdrop,
 * together with the current status bar height, through the view model's collapsingBackdrop value.
 */
package net.lantetix.phone.app.view.fragment.member

import android.graphics.drawable.Drawable
import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.app.view.viewmodel.IProfileViewModel

internal class ProfileFragmentBlurBackdropApply(
    private val fragment: ProfileFragment,
    private val activity: FragmentActivity,
    private val drawable: Drawable
) : Runnable {

    override fun run() {
        fragment.initMultiLayerBackground(activity, drawable)
        // If no status bar height has been set yet, 0 is used.
        val statusBarHeight = fragment.getProfileViewModel().statusBarHeight.value ?: 0
        // Reads fragment.backdropDrawable only after initMultiLayerBackground has run with the new
        // drawable.
        fragment.getProfileViewModel().collapsingBackdrop.value = IProfileViewModel.CollapsingBackdrop(
            fragment.backdropDrawable,
            statusBarHeight
        )
    }
}
