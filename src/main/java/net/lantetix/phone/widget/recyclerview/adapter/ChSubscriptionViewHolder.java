/*
 * Row holder for the channel-subscription editor, where each row is an on-top, displayed or hidden
 * channel and its view type picks the icon and what a tap does. While editing (the adapter's
 * tabSettingsDone is false), the delete icon moves a displayed channel to the end of the list as
 * hidden, and tapping a hidden row moves it in front of the separator as displayed. Both moves
 * rewrite the shared adapter.list, retag the bean and refresh the affected range. Outside editing,
 * taps and long presses on channel rows go to the adapter's listeners and to analytics.
 */
package net.lantetix.phone.widget.recyclerview.adapter;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import net.lantetix.module.utils.utils.EtLog;
import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.TabBean;
import net.lantetix.phone.utils.GATracker;
import net.lantetix.phone.widget.itemtouchhelper.ItemTouchHelperViewHolder;
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase.ITEM_TYPE;
import net.lantetix.phone.widget.recyclerview.utils.PLChsSubscriptionEditMode;

public final class ChSubscriptionViewHolder extends RecyclerAdapterBase.ViewHolder<TabBean> implements ItemTouchHelperViewHolder {
    private final ChSubscriptionAdapter adapter;

    private final TextView title;
    private final ImageView actionIndicator;

    public ChSubscriptionViewHolder(ChSubscriptionAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        itemView.setOnTouchListener(new AbstractViewModifyTouchListener() {
            @Override
            protected void onTouchAccepted(View v, MotionEvent event) {
            }
        });
        this.title = itemView.findViewById(R.id.title);
        this.actionIndicator = itemView.findViewById(R.id.action_indicator);
    }

    @Override
    public void onBindData(@NonNull TabBean data) {
        // View types are ITEM_TYPE ordinals, as the comparisons below rely on; the holder's type,
        // not the bean's type field, picks the branch.
        final int viewType = getItemViewType();
        switch (ITEM_TYPE.valueOf(viewType)) {
            case ITEM_TYPE_CH_ONTOP:
                actionIndicator.setImageDrawable(null);
                title.setText(data.getTitle());
                break;
            case ITEM_TYPE_CH_DISPLAYED:
                actionIndicator.setImageResource(R.drawable.ui_ch_delete);
                title.setText(data.getTitle());
                // Only displayed rows get a delete handler, and it captures this bind's bean.
                actionIndicator.setOnClickListener(v -> hideTab(ChSubscriptionViewHolder.this, data));
                break;
            case ITEM_TYPE_CH_HIDDEN:
                actionIndicator.setImageResource(R.drawable.ui_ch_add);
                title.setText(data.getTitle());
                break;
            default:
                actionIndicator.setImageDrawable(null);
                // Unknown types still reach the visibility update, which makes the indicator
                // INVISIBLE because they are neither displayed nor hidden.
                EtLog.e(adapter.tag, "[ItemViewHolder][invalidateDataChanged] unknown type: ", viewType);
                break;
        }
        updateIndicatorVisibility();
    }

    @Override
    public void onBindData(@NonNull TabBean data, @NonNull List<Object> payloads) {
        // Edit-mode payloads refresh only the indicator; the title and icon keep the values from
        // the last full bind.
        final Object payload = payloads.get(0);
        if (payload instanceof PLChsSubscriptionEditMode) {
            updateIndicatorVisibility();
        }
    }

    @Override
    public void onUnbindData() {
        super.onUnbindData();
        title.setText(null);
        // INVISIBLE is the same state updateIndicatorVisibility uses for no indicator, so a
        // recycled row starts without one.
        actionIndicator.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onItemSelected() {
    }

    @Override
    public void onItemClear() {
    }

    /**
     * Moves a channel that is not already hidden to the end of adapter.list as hidden. Example:
     * with 6 items and the bean at index 2, the bean is removed, retagged as hidden and appended
     * at index 5, and positions 2 to 5 (6 − 2 = 4 items) are refreshed.
     */
    private static void hideTab(ChSubscriptionViewHolder holder, TabBean data) {
        ChSubscriptionAdapter adapter = holder.adapter;
        if (adapter.getItemCount() > 0 && data.getTabSettingsType() != ITEM_TYPE.ITEM_TYPE_CH_HIDDEN.ordinal()) {
            // The index is taken before removal, so the refreshed range starts where the bean used
            // to be.
            int adapterPos = adapter.list.indexOf(data);
            // If the bean is not in the list, nothing moves and nothing is refreshed.
            if (adapter.list.remove(data)) {
                data.setTabSettingsType(ITEM_TYPE.ITEM_TYPE_CH_HIDDEN.ordinal());
                adapter.list.add(data);
                adapter.notifyItemRangeChanged(adapterPos, adapter.getItemCount() - adapterPos);
            }
        }
        GATracker.easySend(
                holder.title.getResources().getString(R.string.ga_action_tab_settings_remove),
                data.getTitle()
        );
    }

    private void updateIndicatorVisibility() {
        // Only displayed and hidden rows get an indicator, and only while editing
        // (tabSettingsDone false). On-top rows never show one.
        boolean hasIndicator = (getItemViewType() == ITEM_TYPE.ITEM_TYPE_CH_DISPLAYED.ordinal())
                || (getItemViewType() == ITEM_TYPE.ITEM_TYPE_CH_HIDDEN.ordinal());
        if (!adapter.tabSettingsDone && hasIndicator) {
            actionIndicator.setVisibility(View.VISIBLE);
        } else {
            actionIndicator.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int adapterPos = getBindingAdapterPosition();
        final TabBean data = adapter.getItem(adapterPos);
        // A null item ends the tap with no effect.
        if (data == null) return;

        final Resources resources = v.getResources();
        final int vhType = getItemViewType();
        // hideTab and the hidden-row branch below retag the bean before the refreshed rows are
        // rebound, so a second quick tap is ignored until this holder is rebound with the new
        // type.
        if (vhType != data.getTabSettingsType()) {
            // the holder's type no longer matches the bound item
            return;
        }
        switch (ITEM_TYPE.valueOf(vhType)) {
            case ITEM_TYPE_CH_ONTOP:
            case ITEM_TYPE_CH_DISPLAYED:
                // On-top and displayed rows act only outside editing: the tap goes to the
                // adapter's item listener with this position, then an analytics event and a
                // channel-switch event are logged.
                if (adapter.tabSettingsDone) {
                    RecyclerAdapterBase.OnItemClickListener listener = adapter.itemClickListener;
                    if (listener != null) {
                        listener.onClick(v, adapterPos);
                    }
                    GATracker.easySend(
                            resources.getString(R.string.ga_action_tab_settings_select),
                            data.getTitle()
                    );
                    adapter.ga4Helper.logEventNewsChannelSwitch(data.getTitle());
                }
                break;
            case ITEM_TYPE_CH_HIDDEN:
                if (!adapter.tabSettingsDone) {
                    // move the item back to the displayed channels, just before the content separator
                    if (adapter.getItemCount() > 0
                            && data.getTabSettingsType() != ITEM_TYPE.ITEM_TYPE_CH_DISPLAYED.ordinal()) {
                        int adapterItemCount = adapter.getItemCount();
                        // Scans from the top for the first separator; if there is none, nothing
                        // moves.
                        for (int i = 0; i < adapterItemCount; i++) {
                            int itemType = adapter.getItemViewType(i);
                            if (itemType == ITEM_TYPE.ITEM_TYPE_SEPARATOR.ordinal()) {
                                int adapterPosToRemove = adapter.list.indexOf(data);
                                if (adapter.list.remove(data)) {
                                    data.setTabSettingsType(ITEM_TYPE.ITEM_TYPE_CH_DISPLAYED.ordinal());
                                    // Example: with the separator at 4 and the bean at 7, the bean
                                    // is removed and inserted at 4, which pushes the separator to
                                    // 5, and positions 4 to the end are refreshed.
                                    adapter.list.add(i, data);
                                    adapter.notifyItemRangeChanged(i, adapter.getItemCount() - i);
                                }
                                // The loop stops at the first separator, even if the removal did
                                // not happen.
                                break;
                            }
                        }
                    }
                    GATracker.easySend(
                            resources.getString(R.string.ga_action_tab_settings_add),
                            data.getTitle()
                    );
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Long presses are forwarded only outside editing, only when a long-click listener is set,
        // and only for the three channel types.
        if (adapter.tabSettingsDone && adapter.itemLongClickListener != null) {
            int adapterPos = getBindingAdapterPosition();
            int vhType = getItemViewType();
            switch (ITEM_TYPE.valueOf(vhType)) {
                case ITEM_TYPE_CH_ONTOP:
                case ITEM_TYPE_CH_DISPLAYED:
                case ITEM_TYPE_CH_HIDDEN:
                    adapter.itemLongClickListener.onLongClick(v, adapterPos);
                    break;
                default:
                    break;
            }
        }
        // Always returns false, so the long press is never reported as consumed.
        return false;
    }

}
