/*
 * Row holder for push-channel items that hides its title when created and does nothing on bind,
 * unbind or tap; long presses return false.
 */
package net.lantetix.phone.widget.recyclerview.adapter;

import android.view.View;
import android.widget.TextView;

import net.lantetix.module.common.widget.IDiffDataHook;
import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.PushChannelBean;

public final class PushChannelViewHolder extends RecyclerAdapterBase.ViewHolder {

    public PushChannelViewHolder(View itemView) {
        super(itemView);
        TextView title = itemView.findViewById(R.id.title);
        // GONE takes the title out of layout, so the row keeps no space for it.
        title.setVisibility(View.GONE);
    }

    @Override
    public void onBindData(IDiffDataHook hook) {
        PushChannelBean data = (PushChannelBean) hook;
    }

    @Override
    public void onUnbindData() {
    }

    @Override
    public void onClick(View aView) {
    }

    @Override
    public boolean onLongClick(View aView) {
        return false;
    }

}
