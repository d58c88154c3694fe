/*
 * Keeps a bookmark adapter's selection in step with a row's check box. Each toggle adds the item
 * to or removes it from the adapter's selection, shows or hides the row's mask view, and reports
 * the new selected count to the adapter's selection listener, if one is set. One instance is built
 * per row from the adapter, item, holder and a type flag that says which holder class holds the
 * mask.
 */
package net.lantetix.phone.widget.recyclerview.adapter;

import android.view.View;
import android.widget.CompoundButton;

import net.lantetix.phone.app.model.data.bean.IMemberXBookmarkItem;
import net.lantetix.phone.app.model.data.bean.IMemberXBookmarkVideo;

public final class BookmarkCheckListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Zero means a news row; every other value is handled as a video row.
     */
    public final int type;

    public final BookmarkItemAdapter adapter;
    public final IMemberXBookmarkItem item;
    public final RecyclerAdapterBase.ViewHolder holder;

    public BookmarkCheckListener(BookmarkItemAdapter adapter, IMemberXBookmarkItem item, RecyclerAdapterBase.ViewHolder holder, int type) {
        this.type = type;
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    /**
     * Called when the checked state of a compound button has changed.
     *
     * @param combutton the compound button whose state has changed
     * @param state the new checked state
     */
    @Override
    public final void onCheckedChanged(CompoundButton combutton, boolean state) {
        // The casts need the holder and item to match the type. Type 0 needs a
        // BookmarkNewsViewHolder, and any other value needs a BookmarkVideoViewHolder and an
        // IMemberXBookmarkVideo item, or a ClassCastException is thrown.
        switch (type) {
            case 0: {
                BookmarkItemAdapter.BookmarkNewsViewHolder viewHolder = (BookmarkItemAdapter.BookmarkNewsViewHolder) holder;
                onCheckedChange(adapter, item, state, viewHolder.getMaskView());
                break;
            }
            default: {
                onCheckedChange(adapter, (IMemberXBookmarkVideo) item, state, ((BookmarkItemAdapter.BookmarkVideoViewHolder) holder).getMaskView());
                break;
            }
        }
    }

    private void onCheckedChange(BaseBookmarkAdapter baseBookmarkAdapter, IMemberXBookmarkItem item, boolean isChecked, View maskView) {
        if (isChecked) {
            baseBookmarkAdapter.select(item);
        } else {
            baseBookmarkAdapter.deselect(item);
        }
        maskView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        // This is read after select or deselect, so the reported size is taken once this toggle
        // has been applied.
        BaseBookmarkAdapter.ISelectedChangeListener selectedChangeListener = baseBookmarkAdapter.getSelectedChangeListener();
        if (selectedChangeListener != null) {
            selectedChangeListener.onSelectedCountChanged(baseBookmarkAdapter.getSelectedItems().size());
        }
    }
}
