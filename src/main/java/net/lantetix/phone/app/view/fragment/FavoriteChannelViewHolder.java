package net.lantetix.phone.app.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.lantetix.module.common.widget.IDiffDataHook;
import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.FavoriteChannelBean;
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase;

public final class FavoriteChannelViewHolder extends RecyclerAdapterBase.ViewHolder {
    public final FavoriteChannelAdapter adapter;
    public final TextView titleView;
    public final ImageView frameView;

    @Override
    public final void onBindData(IDiffDataHook hook) {
        FavoriteChannelBean bean = (FavoriteChannelBean) hook;
        int frameResId = bean.getFrameResId();
        // Zero or negative means no frame. The image is cleared so a recycled view keeps no
        // earlier frame.
        if (frameResId > 0) {
            frameView.setImageResource(bean.getFrameResId());
        } else {
            frameView.setImageDrawable(null);
        }
        titleView.setText(bean.getTitle());
    }

    @Override
    public final void onBindData(IDiffDataHook hook, List list) {
        FavoriteChannelBean bean = (FavoriteChannelBean) hook;
        int frameResId = bean.getFrameResId();
        if (frameResId > 0) {
            frameView.setImageResource(bean.getFrameResId());
        } else {
            frameView.setImageDrawable(null);
        }
    }

    public FavoriteChannelViewHolder(FavoriteChannelAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        titleView = view.findViewById(R.id.title);
        frameView = view.findViewById(R.id.frame);
    }

    @Override
    public final void onClick(View view) {
        // Checked first so a click with no listener set does nothing.
        if (FavoriteChannelAdapter.peekItemClickListener(adapter) != null) {
            // The position can be RecyclerView.NO_POSITION (-1) if the row has just been removed.
            FavoriteChannelAdapter.getItemClickListener(adapter).onClick(view, getBindingAdapterPosition());
        }
    }
}
