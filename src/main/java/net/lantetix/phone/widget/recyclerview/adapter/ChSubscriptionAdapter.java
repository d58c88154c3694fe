/*
 * Backs the channel subscription list, where each TabBean's tab settings type is also its row view
 * type: pinned, displayed and hidden channels, plus a separator row. getSortedChList collects only
 * the leading run of pinned and displayed channels, so its result depends on list order.
 * onItemMove reorders the list in place as rows are dragged. changeMode switches between edit and
 * done modes, pushes a payload to every row and sends analytics events. tabOrderChanged lets the
 * move analytics event go out once per mode.
 */
package net.lantetix.phone.widget.recyclerview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.lantetix.module.common.interfaces.IEtStringRes;
import net.lantetix.module.utils.utils.EtLog;
import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.TabBean;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4ChSubscriptionHelper;
import net.lantetix.phone.utils.GATracker;
import net.lantetix.phone.widget.itemtouchhelper.ItemTouchHelperAdapter;
import net.lantetix.phone.widget.itemtouchhelper.OnStartDragListener;
import net.lantetix.phone.widget.recyclerview.utils.PLChsSubscriptionEditMode;

import org.koin.java.KoinJavaComponent;

public class ChSubscriptionAdapter extends RecyclerAdapterBase<TabBean, RecyclerAdapterBase.ViewHolder<TabBean>> implements ItemTouchHelperAdapter {
    public final Ga4ChSubscriptionHelper ga4Helper;
    public final IEtStringRes stringRes;
    public final String tag;
    public OnStartDragListener startDragListener;
    /**
     * Set by the first successful move and cleared on each mode change.
     */
    public boolean tabOrderChanged;
    /**
     * True means done, that is, not editing; it starts true.
     */
    public boolean tabSettingsDone;

    public ChSubscriptionAdapter() {
        tag = "ChSubscriptionAdapter";
        tabSettingsDone = true;
        stringRes = KoinJavaComponent.get(IEtStringRes.class);
        ga4Helper = new Ga4ChSubscriptionHelper();
    }

    /**
     * forDone true leaves edit mode. Calling it with the current mode does nothing, so the payload
     * and events are not sent twice.
     */
    public void changeMode(boolean forDone) {
        if (tabSettingsDone != forDone) {
            tabSettingsDone = forDone;
            tabOrderChanged = false;
            // A partial update with a payload lets bound rows switch their edit appearance without
            // a full rebind.
            notifyItemRangeChanged(0, getItemCount(), new PLChsSubscriptionEditMode(forDone));
            if (tabSettingsDone) {
                GATracker.easySend(stringRes.toString(R.string.ga_action_tab_settings_edit),
                                   stringRes.toString(R.string.ga_label_tab_settings_edit_close));
            } else {
                GATracker.easySend(stringRes.toString(R.string.ga_action_tab_settings_edit),
                                   stringRes.toString(R.string.ga_label_tab_settings_edit_open));
            }
            // The GA4 event gets the new done state after the older tracker event has been sent.
            ga4Helper.logEventNewsChannelEditMode(tabSettingsDone);
        }
    }

    public ArrayList<TabBean> getHiddenChList() {
        ArrayList<TabBean> hiddenList = new ArrayList<>();
        if (null == list) {
            return hiddenList;
        }
        for (TabBean bean : list) {
            // Hidden channels are gathered from anywhere in the list, unlike getSortedChList.
            if (bean.getTabSettingsType() == ITEM_TYPE.ITEM_TYPE_CH_HIDDEN.ordinal()) {
                hiddenList.add(bean);
            }
        }
        return hiddenList;
    }

    @Override
    public int getItemViewType(int position) {
        TabBean bean = getItem(position);
        // A null item maps to the unknown type, which onCreateViewHolder logs and returns no
        // holder for.
        return bean != null ? bean.getTabSettingsType() : ITEM_TYPE.ITEM_TYPE_UNKNOWN.ordinal();
    }

    @NonNull
    public ArrayList<TabBean> getSortedChList() {
        ArrayList<TabBean> sortedList = new ArrayList<>();
        if (null == list) {
            return sortedList;
        }
        for (TabBean bean : list) {
            int type = bean.getTabSettingsType();
            if (type == ITEM_TYPE.ITEM_TYPE_CH_ONTOP.ordinal() || type == ITEM_TYPE.ITEM_TYPE_CH_DISPLAYED.ordinal()) {
                sortedList.add(bean);
            } else {
                // Stops at the first row of another type. For example, types [top, displayed,
                // separator, displayed] give only the first two items.
                break;
            }
        }
        return sortedList;
    }

    public boolean isTabSettingsDone() {
        return tabSettingsDone;
    }

    @Override
    public void onItemDismiss(int position) {

    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        final int size = getItemCount();
        // Out-of-range, equal or empty positions return false, telling the caller that nothing
        // moved.
        if (size <= 0 || fromPosition == toPosition || fromPosition < 0 || fromPosition >= size || toPosition < 0 || toPosition >= size) {
            return false;
        }
        // Adjacent swaps shift every row between the two positions by one, matching the single
        // notifyItemMoved. Moving 1 to 4 on [A,B,C,D,E] gives [A,C,D,E,B].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(list, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(list, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        // The move event goes out only for the first move since the last mode change.
        if (!tabOrderChanged) {
            tabOrderChanged = true;
            GATracker.easySend(stringRes.toString(R.string.ga_action_tab_settings_move));
        }
        return true;
    }

    @Override
    public void release() {
        super.release();
        // Dropping the drag listener on release keeps no reference to its owner.
        startDragListener = null;
    }

    public void setData(ArrayList<TabBean> data) {
        // The list is kept by reference, so the caller's list is the one onItemMove later
        // reorders.
        list = data;
        notifyDataSetChanged();
    }

    public void setStartDragListener(OnStartDragListener listener) {
        startDragListener = listener;
    }

    @Override
    public RecyclerAdapterBase.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerAdapterBase.ViewHolder viewHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Pinned, displayed and hidden rows share one layout and holder type, and only the
        // separator differs. Any other type is logged and yields null.
        switch (ITEM_TYPE.valueOf(viewType)) {
            case ITEM_TYPE_CH_ONTOP:
                View topView = layoutInflater.inflate(R.layout.ch_subscription_item, parent, false);
                viewHolder = new ChSubscriptionViewHolder(this, topView);
                break;
            case ITEM_TYPE_SEPARATOR:
                View separatorView = layoutInflater.inflate(R.layout.ch_subscription_separator, parent, false);
                viewHolder = new ChSubscriptionFooterViewHolder(this, separatorView);
                break;
            case ITEM_TYPE_CH_DISPLAYED:
                View displayView = layoutInflater.inflate(R.layout.ch_subscription_item, parent, false);
                viewHolder = new ChSubscriptionViewHolder(this, displayView);
                break;
            case ITEM_TYPE_CH_HIDDEN:
                View hiddenView = layoutInflater.inflate(R.layout.ch_subscription_item, parent, false);
                viewHolder = new ChSubscriptionViewHolder(this, hiddenView);
                break;
            default:
                EtLog.e(tag, "[onCreateViewHolder] unknown type: ", viewType);
        }
        return viewHolder;
    }
}
