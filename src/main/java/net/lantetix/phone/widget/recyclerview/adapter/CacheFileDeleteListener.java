/*
 * Passes a delete click on one cached-file row to the adapter's item-deleted listener, as a
 * CacheFilesDelete event that carries the file node at the stored group and child positions.
 */
package net.lantetix.phone.widget.recyclerview.adapter;

import android.view.View;

import net.lantetix.phone.app.view.viewmodel.ICacheFileViewModel;
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent;
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener;

public final class CacheFileDeleteListener implements View.OnClickListener {
    public final CacheFilesAdapter adapter;
    public final int groupPosition;
    public final int childPosition;

    public CacheFileDeleteListener(CacheFilesAdapter cacheFilesAdapter, int groupPosition, int childPosition) {
        adapter = cacheFilesAdapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public final void onClick(View view) {
        // The positions are fixed when the listener is built, and the node is looked up at click
        // time. A null node or no listener drops the click silently.
        ICacheFileViewModel.FileNode fileNode = adapter.getChild(this.groupPosition, this.childPosition);
        if (fileNode != null) {
            IMainListEventListener iMainListEventListener = adapter.getOnItemDeletedListener();
            if (iMainListEventListener != null) {
                iMainListEventListener.onClick(new MainListClickEvent.CacheFilesDelete(fileNode));
            }
        }
    }
}
