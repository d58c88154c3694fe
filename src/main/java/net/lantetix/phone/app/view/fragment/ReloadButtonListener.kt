/*
 * Reloads the channels and the board when the warning page's button is pressed, but only while the
 * fragment is resumed; pageStyle is ignored.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.widget.WarningPageView

class ReloadButtonListener(private val fragment: ChannelPagerFragment) : WarningPageView.OnButtonClickListener {

    override fun onButtonClicked(pageStyle: Int) {
        if (fragment.isResumed) {
            fragment.loadChannels()
            fragment.refreshBoard()
        }
    }
}
