/*
 * Binds VideoBean items into rows from a caller-supplied layout. Each row shows a thumbnail
 * through the image loader, a title marked selected when the video was read, an optional relative
 * release time and a play length. The have-read model and the release-time switch are set on the
 * adapter and read on every bind. PLInvalidHaveRead payloads refresh only the title's read state,
 * and onUnbindData clears the image and texts on recycle.
 */
package net.lantetix.phone.widget.recyclerview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import java.util.List;

import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.VideoBean;
import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel;
import net.lantetix.phone.module.EtDateTimeFormatter;
import net.lantetix.phone.module.imageloader.EtImageLoader;
import net.lantetix.phone.utils.DateTimeUtils;
import net.lantetix.phone.widget.IndicatorImage;
import net.lantetix.phone.widget.recyclerview.utils.PLInvalidHaveRead;

public class VideoItemAdapter extends EtImageRequestAdapter<VideoBean, VideoItemAdapter.ViewHolder> {

    /**
     * This layout is inflated for every row whatever the view type, so it must contain item_image,
     * item_title, item_time and item_play_time.
     */
    public final int layoutRes;
    public final EtDateTimeFormatter dateTimeFormatter;
    /**
     * Optional; while it is null, every title is bound as unread.
     */
    public IHaveReadIdModel haveReadIdModel;
    public boolean showReleaseTime = true;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(layoutRes, parent, false);
        return new ViewHolder(view);
    }

    public VideoItemAdapter(EtImageLoader imageLoader, @LayoutRes int layoutRes) {
        super(imageLoader);
        this.layoutRes = layoutRes;
        dateTimeFormatter = EtDateTimeFormatter.Companion.createDefaultDateTimeFormatter();
    }

    public void setHaveReadIdModel(IHaveReadIdModel haveReadIdModel) {
        this.haveReadIdModel = haveReadIdModel;
    }

    public void setShowReleaseTime(boolean showReleaseTime) {
        this.showReleaseTime = showReleaseTime;
    }

    public class ViewHolder extends RecyclerAdapterBase.ViewHolder<VideoBean> {

        public final IndicatorImage imageView;
        public final TextView titleView;
        public final TextView timeView;
        public final TextView playTimeView;

        public ViewHolder(View view) {
            super(view);

            imageView = view.findViewById(R.id.item_image);
            titleView = view.findViewById(R.id.item_title);
            timeView = view.findViewById(R.id.item_time);
            playTimeView = view.findViewById(R.id.item_play_time);
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);

            // This is the outer adapter's itemClickListener, reachable because the holder is an
            // inner class; the holder's own onItemClickListener is not used here.
            if (itemClickListener != null) {
                itemClickListener.onClick(v, getBindingAdapterPosition());
            }
        }

        @Override
        public void onBindData(@NonNull VideoBean data) {
            // Resetting first stops state from the previously bound video, such as the adult flag,
            // from carrying over.
            imageView.resetAllState();
            imageView.setViewMode(IndicatorImage.ViewMode.MEDIUM, IndicatorImage.ViewStyle.LIGHT, IndicatorImage.ViewType.DEFAULT);
            imageView.setDefaultBkgEnabled(true);
            imageView.setAdult(data.isAdult());
            imageView.invalidateIfNeeded();
            loadImage(imageView, data.getImg(), true);

            boolean isHaveRead = false;
            if (haveReadIdModel != null) {
                isHaveRead = haveReadIdModel.isHaveRead(data);
            }
            titleView.setSelected(isHaveRead);
            titleView.setText(data.getTitle());

            // The time shows only for a positive date and only when release times are allowed; a
            // date of 0 or less hides it.
            if ((data.getDate() > 0) && showReleaseTime) {
                CharSequence timeText = dateTimeFormatter.formatTimeAgoInThreeDays(data.getDate());
                timeView.setText(timeText);
                timeView.setVisibility(View.VISIBLE);
            } else {
                timeView.setVisibility(View.GONE);
            }

            // A play time of 0 or less hides the label instead of showing a zero length.
            if (data.getPlayTime() > 0) {
                String playTimeText = DateTimeUtils.INSTANCE.parseTimeInHours(data.getPlayTime(), false);
                playTimeView.setText(playTimeText);
                playTimeView.setVisibility(View.VISIBLE);
            } else {
                playTimeView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onBindData(@NonNull VideoBean bean, @NonNull List<Object> payloadList) {
            // Only PLInvalidHaveRead payloads are acted on, and the full bind is not run. A
            // payload-only update therefore never reloads the image or the texts.
            for (Object payload : payloadList) {
                if (payload instanceof PLInvalidHaveRead) {
                    PLInvalidHaveRead invalidHaveRead = (PLInvalidHaveRead) payload;
                    // Only rows whose kind matches the payload's kind check the have-read model
                    // again.
                    if (bean.getKind() == invalidHaveRead.getKind()) {
                        boolean isHaveRead = false;
                        if (haveReadIdModel != null) {
                            isHaveRead = haveReadIdModel.isHaveRead(bean);
                        }
                        titleView.setSelected(isHaveRead);
                    }
                }
            }
        }

        @Override
        public void onUnbindData() {
            // Runs from onViewRecycled, so a reused row keeps no old thumbnail or text.
            clearImage(imageView);
            imageView.resetAllState();
            titleView.setText(null);
            timeView.setText(null);
            playTimeView.setText(null);
        }
    }
}
