/*
 * Runnable that pushes a partial refresh for one live-shorts list row, sending the row type, the
 * child's active flag and its video as a change payload to the helper's adapter.
 */
package net.lantetix.phone.helper;

import androidx.recyclerview.widget.RecyclerView;

import net.lantetix.phone.app.model.data.bean.VideoBean;
import net.lantetix.phone.widget.recyclerview.utils.PLLiveShortsChildItemState;
import net.lantetix.phone.widget.recyclerview.utils.PLLiveShortsItemState;

public final class LiveShortItemUpdater implements Runnable {
    public final int position;
    public final int type;
    public final LiveShortItemHelper helper;
    public final boolean childActive;
    public final VideoBean video;

    @Override
    public final void run() {
        // The adapter is read when run executes, not at construction; if it is null by then, the
        // update is simply dropped.
        RecyclerView.Adapter adapter = this.helper.adapter;
        if (adapter != null) {
            PLLiveShortsChildItemState childState = new PLLiveShortsChildItemState(this.childActive, this.video);
            // Passing a payload lets the adapter update this row partially instead of rebinding
            // it.
            adapter.notifyItemChanged(this.position, new PLLiveShortsItemState(this.type, childState));
        }

    }

    public LiveShortItemUpdater(LiveShortItemHelper helper, int position, int type, boolean childActive, VideoBean video) {
        this.helper = helper;
        this.position = position;
        this.type = type;
        this.childActive = childActive;
        this.video = video;
    }
}
