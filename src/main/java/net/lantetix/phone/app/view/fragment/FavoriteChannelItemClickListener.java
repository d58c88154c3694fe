package net.lantetix.phone.app.view.fragment;

import android.view.View;

import net.lantetix.phone.app.model.data.bean.FavoriteChannelBean;
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase;

/**
 * Toggles a channel's selection. A channel's position in selectedIds is its frame index.
 */
public final class FavoriteChannelItemClickListener implements RecyclerAdapterBase.OnItemClickListener {
    public final FavoriteChannelFragment fragment;

    public FavoriteChannelItemClickListener(FavoriteChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view, int position) {
        RecyclerAdapterBase channelAdapter = fragment.channelAdapter;
        // Clicks are ignored until an adapter exists and after it is released.
        if (channelAdapter != null && !channelAdapter.isReleased()) {
            FavoriteChannelBean item = (FavoriteChannelBean) fragment.channelAdapter.getItem(position);
            if (item == null) {
                return;
            }
            long id = item.getId();
            int size = fragment.selectedIds.size();
            int indexOf = fragment.selectedIds.indexOf(id);
            if (indexOf < 0) {
                // Select the channel if there is still a free frame
                if (size < fragment.frameCount) {
                    // Appending at size keeps frame indices contiguous. With frameCount 3 and two
                    // selected, the new channel gets frame 2, and a further click is ignored.
                    fragment.selectedIds.add(size, Long.valueOf(id));
                    FavoriteChannelFragment.updateChannelFrame(fragment, item, size);
                }
            } else {
                // Deselect the channel and renumber the frames of the remaining selection
                fragment.selectedIds.remove(indexOf);
                // Passes -1, the same value indexOf gives for an unselected id.
                FavoriteChannelFragment.updateChannelFrame(fragment, item, -1);
                int itemCount = fragment.channelAdapter.getItemCount();
                // Removal shifts later ids down. For [A,B,C], deselecting A moves B to 0 and C to
                // 1, so every remaining selected row is rebound.
                for (int index = 0; index < itemCount; index++) {
                    FavoriteChannelBean otherItem = (FavoriteChannelBean) fragment.channelAdapter.getItem(index);
                    if (otherItem != null && fragment.selectedIds.contains(otherItem.getId())) {
                        FavoriteChannelFragment.updateChannelFrame(fragment, otherItem, fragment.selectedIds.indexOf(otherItem.getId()));
                    }
                }
            }
        }
    }
}
