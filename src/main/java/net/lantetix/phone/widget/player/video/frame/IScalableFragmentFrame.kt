/*
 * Frame contract for a Fragment host: attach with settings, detach, forward back presses and
 * change visibility, each bound to the given Fragment.
 */
package net.lantetix.phone.widget.player.video.frame

import androidx.fragment.app.Fragment

import net.lantetix.phone.app.view.viewmodel.FrameData

interface IScalableFragmentFrame : IScalableFrame {

    fun attach(data: FrameData, fragment: Fragment)

    fun detach(fragment: Fragment)

    /**
     * Unlike the activity variant, this returns nothing, so callers cannot tell whether the press
     * was consumed.
     */
    fun backPress(fragment: Fragment)

    fun setVisible(visible: Boolean, fragment: Fragment, data: FrameData? = null)

}
