package net.lantetix.phone.widget.recyclerview.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import net.lantetix.module.common.widget.IDiffDataHook;
import net.lantetix.phone.app.model.repository.models.IDiffUtilModel;

import org.koin.core.parameter.ParametersHolderKt;
import org.koin.java.KoinJavaComponent;

/**
 * RecyclerView.Adapter 的抽象類別
 * @param <DATA> 資料模型
 * @param <VH> ViewHolder
 */
public abstract class RecyclerAdapterBase<DATA extends IDiffDataHook, VH extends RecyclerAdapterBase.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    /**
     * Item Click 事件處理器
     */
    public interface OnItemClickListener {

        /**
         * Item 被點擊後觸發
         *
         * @param view     被點擊的元件
         * @param position Item 在資料集中的位置
         */
        void onClick(View view, int position);
    }

    /**
     * Item Long Click 事件處理器
     */
    public interface OnItemLongClickListener {

        /**
         * Item 被長按後觸發
         *
         * @param view     被長按的元件
         * @param position Item 在資料集中的位置
         */
        void onLongClick(View view, int position);
    }

    //**********************************************************************************************
    // ENUM: ITEM_TYPE
    //**********************************************************************************************

    /**
     * 統一定義項目類別
     */
    public enum ITEM_TYPE {
        /**
         * Ordinals serve as RecyclerView view type ids, so reordering or inserting constants
         * changes the ints every adapter returns.
         */
        ITEM_TYPE_AD,
        ITEM_TYPE_AD_BELOW_VIDEO,
        ITEM_TYPE_SMALL_IMAGE,
        ITEM_TYPE_SMALL_VIDEO,
        ITEM_TYPE_LARGE_IMAGE,
        ITEM_TYPE_LARGE_VIDEO,
        ITEM_TYPE_BOOKMARK,
        ITEM_TYPE_CONTENT,
        ITEM_TYPE_SEPARATOR,
        ITEM_TYPE_MEMBER,
        ITEM_TYPE_CH_ONTOP,
        ITEM_TYPE_CH_DISPLAYED,
        ITEM_TYPE_CH_HIDDEN,
        ITEM_TYPE_BANNER,
        ITEM_TYPE_COVERAGE,
        ITEM_TYPE_COVERAGE_NEWS,
        ITEM_TYPE_TEXT,
        ITEM_TYPE_INPUT,
        ITEM_TYPE_ICON,
        ITEM_TYPE_PICKER,
        ITEM_TYPE_CUSTOM_VIEW,
        ITEM_TYPE_TV_WALL,
        ITEM_TYPE_TV_WALL_VIDEO,
        ITEM_TYPE_LIVE_VIDEO,
        ITEM_TYPE_ALBUM,
        ITEM_TYPE_PARTICIPANT,
        ITEM_TYPE_PARTICIPANT_VOTE,
        ITEM_TYPE_UNKNOWN;

        /**
         * 根據編號取對應的 ITEM_TYPE
         * @param i 編號
         * @return 對應的 ITEM_TYPE
         */
        public static ITEM_TYPE valueOf(int i) {
            // Out-of-range numbers map to UNKNOWN instead of throwing. With 28 constants,
            // valueOf(7) is ITEM_TYPE_CONTENT, while valueOf(-1) and valueOf(28) are
            // ITEM_TYPE_UNKNOWN.
            ITEM_TYPE rtn = ITEM_TYPE_UNKNOWN;
            ITEM_TYPE[] groups = ITEM_TYPE.values();
            if ((i >= 0) && (i < groups.length)) {
                rtn = groups[i];
            }
            return rtn;
        }

    }

    /**
     * Item Click 事件處理器
     */
    protected OnItemClickListener itemClickListener;

    /**
     * Item Long Click 事件處理器
     */
    protected OnItemLongClickListener itemLongClickListener;

    //**********************************************************************************************
    //  dataList
    //**********************************************************************************************

    /**
     * 資料來源
     */
    protected List<DATA> list;

    // ============================================================================================
    // RecyclerView.Adapter's functions
    // ============================================================================================

    @Override
    public void onViewRecycled(@NonNull VH holder) {
        // Gives holders a chance to drop images and text before the view is reused for another
        // item.
        holder.onUnbindData();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // add check list.size() > 0, deal with IndexOutOfBoundsException
        if (getItemCount() > 0) {
            // getItem returns null for out-of-range positions, so the null check covers stale
            // positions too.
            DATA bean = getItem(position);
            if (bean != null) {
                holder.onBindData(bean);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind; the framework's default routes it back to the
        // two-argument onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else if (getItemCount() > 0) {
            // Non-empty payloads go to the holder, which may update only part of the row.
            DATA bean = getItem(position);
            if (bean != null) {
                holder.onBindData(bean, payloads);
            }
        }
    }

    @Nullable
    public DATA getItem(int position) {
        DATA bean = null;
        // Returns null, never throws, for a null list, a negative position such as -1, or a
        // position at or past the end.
        if ((list != null) && (position >= 0) && (position < list.size())) {
            try {
                bean = list.get(position);
            } catch (IndexOutOfBoundsException e) {
            }
        }
        return bean;
    }

    @Override
    public int getItemCount() {
        return (list != null) ? list.size() : -1;
    }

    // ============================================================================================
    // Common operations
    // ============================================================================================

    /**
     * 回傳目前 data 的 list
     * @return 目前的 data list
     */
    public List<DATA> getList() {
        return list;
    }

    public final String className = getClass().getSimpleName();
    public boolean released = false;

    /**
     * check it the Adapter is still alive
     * @return true:  the Adapter has been released. <br>
     * false: The Adapter is still alive.
     */
    public final boolean isReleased() {
        return released;
    }

    /**
     * 標記為已釋放,清除監聽器與資料
     */
    public void release() {
        // The flag is set before clearing, so isReleased() already reports true while the removal
        // updates are dispatched.
        released = true;
        itemClickListener = null;
        itemLongClickListener = null;
        if (list != null) {
            // Goes through setList so the removed rows are dispatched to the RecyclerView, not
            // just dropped.
            setList(null);
        }
    }

    /**
     * Resolved once per adapter during construction, with this adapter passed as the Koin
     * parameter.
     */
    public final IDiffUtilModel diffUtilModel = KoinJavaComponent.get(IDiffUtilModel.class, null, () -> ParametersHolderKt.parametersOf(className));
    /**
     * 更新資料並以 DiffUtil 通知變更
     * @param list list of DATA
     */
    public void setList(List<DATA> list) {
        long t = System.currentTimeMillis();

        // The model is given the new list first, so the diff is computed against it; the field is
        // replaced only after dispatch.
        diffUtilModel.setList(list);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffUtilModel.getDiffResult());
        new StringBuilder()
                .append("[swapData] cost ")
                .append((System.currentTimeMillis() - t));
        diffResult.dispatchUpdatesTo(this);
        this.list = list;
    }

    /**
     * 設定 Item Click 事件處理器
     * @param onItemClickListener 要設的 Item Click 事件處理器
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    /**
     * Sets a listener for item long click action.
     * @param onItemLongClickListener Click listener.
     */
    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        itemLongClickListener = onItemLongClickListener;
    }

    //**********************************************************************************************
    //  ViewHolder
    //**********************************************************************************************
    public abstract static class ViewHolder<DATA extends IDiffDataHook> extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener, Observer {

        /**
         * Clicked listener for each item.
         */
        @Nullable
        protected OnItemClickListener onItemClickListener;

        /**
         * The holder is its own click and long-click listener; subclasses override onClick and
         * onLongClick rather than setting listeners.
         */
        public ViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public void onClick(View v) {
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning false leaves the long press unconsumed.
            return false;
        }

        public abstract void onBindData(@NonNull DATA bean);

        /**
         * Default partial bind falls back to a full bind; subclasses override it to update only
         * what the payload names.
         */
        public void onBindData(@NonNull DATA bean, @NonNull List<Object> payloads) {
            onBindData(bean);
        }

        public void onUnbindData() {
            // nothing to do in this function
        }

        /**
         * This method is called whenever the observed object is changed. An
         * application calls an <tt>Observable</tt> object's
         * <code>notifyObservers</code> method to have all the object's
         * observers notified of the change.
         *
         * @param o   the observable object.
         * @param arg an argument passed to the <code>notifyObservers</code>
         */
        @Override
        public void update(Observable o, Object arg) {
            // nothing to do in this function
        }
    }
}
