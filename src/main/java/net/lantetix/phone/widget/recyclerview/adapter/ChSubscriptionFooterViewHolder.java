/*
 * Footer row of the channel-subscription list that only toggles its own visibility from the
 * adapter's edit flag, on full binds and on edit-mode payload updates; its drag callbacks do
 * nothing.
 */
package net.lantetix.phone.widget.recyclerview.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.List;

import net.lantetix.phone.app.model.data.bean.TabBean;
import net.lantetix.phone.widget.itemtouchhelper.ItemTouchHelperViewHolder;
import net.lantetix.phone.widget.recyclerview.utils.PLChsSubscriptionEditMode;

public final class ChSubscriptionFooterViewHolder extends RecyclerAdapterBase.ViewHolder<TabBean> implements ItemTouchHelperViewHolder {

    private final ChSubscriptionAdapter adapter;

    public ChSubscriptionFooterViewHolder(ChSubscriptionAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    @Override
    public void onBindData(@NonNull TabBean data) {
        updateVisibility();
    }

    @Override
    public void onBindData(@NonNull TabBean data, @NonNull List<Object> payloads) {
        // Only the first payload is read, so the payload list must not be empty; partial binds
        // carrying any other payload leave visibility as it was.
        final Object payload = payloads.get(0);
        if (payload instanceof PLChsSubscriptionEditMode) {
            updateVisibility();
        }
    }

    @Override
    public void onItemSelected() {
    }

    @Override
    public void onItemClear() {
    }

    private void updateVisibility() {
        // Hidden only when settings are done and this holder is at the last position, e.g.
        // position 9 of 10 items; in every other case it is visible.
        if (adapter.tabSettingsDone &&
                getBindingAdapterPosition() == adapter.getItemCount() - 1) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
        }
    }
}
