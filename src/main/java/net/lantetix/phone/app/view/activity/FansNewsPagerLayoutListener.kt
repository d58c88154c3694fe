package net.lantetix.phone.app.view.activity

import androidx.recyclerview.widget.RecyclerView

/**
 * Pager scroll events of [FansNewsPagerActivity]: once a swipe settles, the page on screen becomes
 * the current one.
 */
internal class FansNewsPagerLayoutListener(
    private val activity: FansNewsPagerActivity
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            activity.setCurrentPosition()
        }
    }
}
