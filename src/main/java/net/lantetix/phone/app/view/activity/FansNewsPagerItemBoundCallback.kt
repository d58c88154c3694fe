package net.lantetix.phone.app.view.activity

import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.widget.recyclerview.adapter.FansNewsPagerAdapter

/**
 * A bound page of [FansNewsPagerActivity] may be the first one on screen, so the current position
 * is checked once the [list] has laid it out.
 */
internal class FansNewsPagerItemBoundCallback(
    private val activity: FansNewsPagerActivity,
    private val list: RecyclerView
) : FansNewsPagerAdapter.IItemBoundCallback {

    override fun onItemBound(position: Int) {
        list.post { activity.setCurrentPosition() }
    }
}
