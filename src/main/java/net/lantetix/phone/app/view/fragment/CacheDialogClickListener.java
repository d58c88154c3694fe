/*
 * Click listener for CacheDialogFragment, chosen by mode: mode 0 deletes the cache file node the
 * fragment's view model currently holds, and any other mode dismisses the dialog.
 */
package net.lantetix.phone.app.view.fragment;

import android.view.View;

import net.lantetix.phone.app.view.viewmodel.ICacheFileViewModel;

public final class CacheDialogClickListener
implements View.OnClickListener {
    public final int mode;
    public final CacheDialogFragment fragment;

    public CacheDialogClickListener(CacheDialogFragment cacheDialogFragment, int mode) {
        this.mode = mode;
        this.fragment = cacheDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            default: {
                this.fragment.dismiss();
                break;
            }
            case 0: {
                ICacheFileViewModel.FileNode fileNode = this.fragment.viewModelLazy.getValue().getCacheFileNode().getValue();
                // The live value can be null, for example before any node has been set; then the
                // click does nothing.
                if (fileNode == null) break;
                this.fragment.viewModelLazy.getValue().deleteCacheFile(fileNode);
            }
        }
    }
}
