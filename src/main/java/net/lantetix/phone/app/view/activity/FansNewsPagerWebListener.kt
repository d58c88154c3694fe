package net.lantetix.phone.app.view.activity

import net.lantetix.phone.widget.interfaces.IWebContentListener

/**
 * Web content events of [FansNewsPagerActivity]: a finished page lets the load helper load its
 * neighbours, and a cleared page is marked for loading again.
 */
class FansNewsPagerWebListener(private val activity: FansNewsPagerActivity) : IWebContentListener {
    override fun onContentFinished(position: Int) = activity.loadScreenHelper.onContentFinished(position)

    override fun onClear(position: Int) = activity.loadScreenHelper.reset(position)
}
