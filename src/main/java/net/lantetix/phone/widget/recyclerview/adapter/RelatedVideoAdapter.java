/*
 * Shows related videos in a RecyclerView list that ends with a footer spacer row. setList appends
 * a placeholder VideoBean to any non-null list. getItemViewType marks the last position as type 2,
 * so onCreateViewHolder inflates the margin layout there. Each regular row shows an image with an
 * adult flag, a title and a relative time. When a HaveReadIdModel is set, bound rows observe it
 * and restyle the title as read state changes, and getItem refreshes the read flag on every
 * lookup.
 */
package net.lantetix.phone.widget.recyclerview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.VideoBean;
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing005RespVo;
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing005RespVoKtKt;
import net.lantetix.phone.app.model.repository.models.impl.HaveReadIdModel;
import net.lantetix.phone.module.DateTimeManager;
import net.lantetix.phone.module.imageloader.EtImageLoader;
import net.lantetix.phone.widget.IndicatorImage;

/**
 * 相關影音列表所使用的 adapter.
 */
public class RelatedVideoAdapter extends EtImageRequestAdapter<VideoBean, RecyclerAdapterBase.ViewHolder<VideoBean>> {

    /**
     * When true, rows hide the adult indicator whatever each item's own flag says. Only
     * turnOffAdultWarningTemporarily sets it, and no method here resets it.
     */
    public boolean adultWarningOff = false;
    public DateTimeManager dateTimeManager;
    public HaveReadIdModel haveReadIdModel;

    /**
     * Holder for the trailing spacer row. It binds nothing because the placeholder bean carries no
     * content.
     */
    public class FooterViewHolder extends RecyclerAdapterBase.ViewHolder<VideoBean> {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindData(@NonNull VideoBean data) {

        }
    }

    /**
     * 相關影音項目的 view holder.
     */
    public class RelatedViewHolder extends RecyclerAdapterBase.ViewHolder<VideoBean> {

        public IndicatorImage indicatorImage;
        public TextView titleView;
        public TextView timeView;

        public RelatedViewHolder(View itemView) {
            super(itemView);
            this.indicatorImage = itemView.findViewById(R.id.indicator_img);
            this.titleView = itemView.findViewById(R.id.title);
            this.timeView = itemView.findViewById(R.id.time);
        }

        @Override
        public void onClick(View view) {
            if(itemClickListener != null) {
                itemClickListener.onClick(view, this.getBindingAdapterPosition());
            }
        }

        /**
         * Stops observing on unbind, so a recycled holder gets no read-state updates for an item
         * it no longer shows.
         */
        @Override
        public void onUnbindData() {
            clearImage(indicatorImage);
            indicatorImage.resetAllState();
            // 清除訂閱
            if (haveReadIdModel != null) {
                haveReadIdModel.deleteObserver(this);
            }
        }

        @Override
        public void onBindData(@NonNull VideoBean data) {
            // State is reset first because holders are reused, and flags from the previous item
            // would otherwise carry over.
            indicatorImage.resetAllState();
            indicatorImage.setViewMode(IndicatorImage.ViewMode.SMALL, IndicatorImage.ViewStyle.LIGHT, IndicatorImage.ViewType.DEFAULT);
            indicatorImage.setDefaultBkgEnabled(true);
            // 將18禁設定成不顯示圖片圖標
            if (adultWarningOff) {
                indicatorImage.setAdult(false);
            } else {
                indicatorImage.setAdult(data.isAdult());
            }
            indicatorImage.invalidateIfNeeded();
            loadImage(indicatorImage, data.getImg(), true);

            titleView.setSelected(data.isHaveRead());
            titleView.setText(data.getTitle());

            // A date of 0 or less is treated as unknown, and the time view is hidden. Setting GONE
            // also undoes a VISIBLE left by an earlier bind of this holder.
            if(data.getDate() > 0) {
                String timeAgo = dateTimeManager.parseTimeAgoIfInThreeDaysMillis(data.getDate());
                timeView.setText(timeAgo);
                timeView.setVisibility(View.VISIBLE);
            }
            else {
                timeView.setVisibility(View.GONE);
            }

            // 註冊觀察者, 被設定時才註冊
            if (haveReadIdModel != null) {
                // Registration happens on bind and is undone in onUnbindData, so a holder observes
                // the model only while it shows an item.
                haveReadIdModel.addObserver(this);
            }

        }

        @Override
        public void update(Observable o, Object arg) {
            // Notifications from any other Observable are ignored.
            if (!(o instanceof HaveReadIdModel)) {
                return;
            }

            // 只修改 title view 文字樣式
            VideoBean videoBean = RelatedVideoAdapter.this.getItem(getBindingAdapterPosition());
            if (videoBean != null) {
                ((HaveReadIdModel) o).bindHaveRead(videoBean);
                boolean isHaveRead = videoBean.isHaveRead();
                // Only the title's selected state is touched, and invalidate runs only when that
                // state actually differs.
                if (titleView.isSelected() != isHaveRead) {
                    titleView.setSelected(isHaveRead);
                    titleView.invalidate();
                }
            }
        }
    }

    public RelatedVideoAdapter(EtImageLoader imageLoader) {
        super(imageLoader);

        dateTimeManager = new DateTimeManager("yyyy-MM-dd HH:mm");
    }

    @Override
    public void setList(List<VideoBean> list) {
        // A non-null list is copied before the footer placeholder is added, so the caller's list
        // is left unchanged. For example, 5 videos become 6 entries, the last with id 999. A null
        // list is passed through with no footer.
        if(list != null) {
            List<VideoBean> videoList = new ArrayList<>(list);
            VideoBean footerMargin = FrBoBuTing005RespVoKtKt.toVideo(new FrBoBuTing005RespVo(), -1);
            footerMargin.setId(999L);
            videoList.add(footerMargin);
            super.setList(videoList);
        }
        else {
            super.setList(list);
        }
    }

    public void turnOffAdultWarningTemporarily() {
        this.adultWarningOff = true;
        // A full refresh is needed because every bound row must redraw its adult indicator.
        this.notifyDataSetChanged();
    }

    @Override
    public VideoBean getItem(int position) {
        // Read state is bound on each lookup, so callers, including the holders' update, see the
        // model's current value.
        VideoBean videoBean = super.getItem(position);
        // 更新是否讀過的狀態
        if (haveReadIdModel != null) {
            haveReadIdModel.bindHaveRead(videoBean);
        }
        return videoBean;
    }

    @NonNull
    @Override
    public RecyclerAdapterBase.ViewHolder<VideoBean> onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        RecyclerAdapterBase.ViewHolder<VideoBean> viewHolder;

        // Type 2 is the footer spacer from getItemViewType. Any other type gets a regular
        // related-video row.
        if(viewType == 2) {
            View view = inflater.inflate(R.layout.list_item_footer_margin, viewGroup, false);
            viewHolder = new FooterViewHolder(view);
        }
        else {
            View view = inflater.inflate(R.layout.list_related_video_item, viewGroup, false);
            viewHolder = new RelatedViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer. For example, with 6 entries, position 5 returns
        // 2 and positions 0 to 4 return 1.
        if(position == getList().size() - 1) {
            return 2;
        }
        return 1;
    }

    /**
     * 取得 list 真實 size
     */
    public int getRealItemCount() {
        // Subtracts the footer entry, so 6 stored entries give 5 real videos. A base count of -1
        // is returned as is.
        int size = super.getItemCount();
        if(size == -1) return -1;
        return size - 1;
    }

    /**
     * 設置已讀狀態的 model
     * @param model 已讀狀態的 model
     */
    public void setHaveReadIdModel(HaveReadIdModel model) {
        // Rows register with this model the next time they are bound.
        this.haveReadIdModel = model;
    }
}
