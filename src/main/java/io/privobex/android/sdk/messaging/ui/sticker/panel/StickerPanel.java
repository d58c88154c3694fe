/*
 * A bottom sheet that flattens every sticker set into two parallel lists, keys and urls, and shows
 * the urls as images in a four-column grid. Tapping a cell calls pick with that cell's position.
 * pick records the key as recent, gives the key to the listener and closes the sheet. The lists
 * are filled once in the constructor, so the grid shows only the stickers passed in at creation.
 */
package io.privobex.android.sdk.messaging.ui.sticker.panel;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.privobex.android.sdk.messaging.Sticker;
import io.privobex.android.sdk.messaging.ui.sticker.panel.preference.StickerPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A sheet of the chatroom's stickers, all sets together; a tapped sticker is sent by its key.
 */
public class StickerPanel extends BottomSheetDialog {
    public static final int COLUMNS = 4;

    /**
     * Sends the key of the picked sticker as the message.
     */
    public interface StickerMessageListener {
        void onStickerMessage(String message);
    }

    /**
     * keys and urls stay index-aligned. Entry i of each comes from the same map entry, and the
     * adapter reads both at the same position.
     */
    public final List<String> keys = new ArrayList<>();
    public final List<String> urls = new ArrayList<>();
    public final StickerMessageListener listener;

    public StickerPanel(@NonNull Context context, List<Sticker> stickers, StickerMessageListener listener) {
        super(context);
        this.listener = listener;
        if (stickers != null) {
            for (Sticker sticker : stickers) {
                // A set with no map is skipped. A null sticker list gives an empty grid.
                if (sticker.mStickers == null) {
                    continue;
                }
                // Within one set, stickers follow the map's own iteration order.
                for (Map.Entry<String, String> entry : sticker.mStickers.entrySet()) {
                    keys.add(entry.getKey());
                    urls.add(entry.getValue());
                }
            }
        }
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, COLUMNS));
        grid.setAdapter(new StickerAdapter());
        setContentView(grid);
    }

    public void pick(int position) {
        String key = keys.get(position);
        // The key is saved as recent before the listener runs and before the sheet closes.
        StickerPreferences.addRecent(key);
        listener.onStickerMessage(key);
        dismiss();
    }

    final class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            // Cells are square. For example, a grid 400 px wide gives cells 100 px tall. Before
            // the parent has been measured, the height falls back to wrap content.
            int size = parent.getMeasuredWidth() > 0 ? parent.getMeasuredWidth() / COLUMNS
                    : ViewGroup.LayoutParams.WRAP_CONTENT;
            image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageView image = (ImageView) holder.itemView;
            Glide.with(image).load(urls.get(position)).into(image);
            // The position is read when the click happens rather than at bind time, because a
            // recycled holder can be bound to another position.
            image.setOnClickListener(v -> pick(holder.getBindingAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return keys.size();
        }
    }
}
