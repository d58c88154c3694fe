package net.lantetix.phone.app.view.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.FavoriteChannelBean;
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase;

public final class FavoriteChannelAdapter extends RecyclerAdapterBase {
    public final FavoriteChannelFragment fragment;

    public FavoriteChannelAdapter(FavoriteChannelFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Returns the same field as getItemClickListener. Callers use it for the null check.
     */
    public static RecyclerAdapterBase.OnItemClickListener peekItemClickListener(FavoriteChannelAdapter adapter) {
        return adapter.itemClickListener;
    }

    public static RecyclerAdapterBase.OnItemClickListener getItemClickListener(FavoriteChannelAdapter adapter) {
        return adapter.itemClickListener;
    }

    /**
     * Replaces the whole list and rebinds every row, with no diffing.
     */
    public final void updateList(List list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public final void updateItem(FavoriteChannelBean bean) {
        int itemCount = fragment.channelAdapter.getItemCount();
        if (itemCount > 0) {
            long id = bean.getId();
            for (int i = 0; i < itemCount; i++) {
                FavoriteChannelBean item = (FavoriteChannelBean) getItem(i);
                if (item != null && item.getId() == id) {
                    list.set(i, item);
                    // The payload routes to the frame-only bind. Only the first row with a
                    // matching id is updated.
                    notifyItemChanged(i, Integer.valueOf(i));
                    return;
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(group.getContext());
        // attachToRoot is false because RecyclerView attaches the view itself. The parent still
        // supplies layout params.
        return new FavoriteChannelViewHolder(this, inflater.inflate(R.layout.list_item_favorite_channel, group, false));
    }
}
