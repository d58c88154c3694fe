/*
 * Forwards a settings-row tap to the adapter's item click listener, read at tap time, passing the
 * bound position and the row view; with no listener set, the tap is dropped.
 */
package net.lantetix.phone.widget.recyclerview.adapter;

import android.view.View;

import androidx.annotation.NonNull;

public final class GenericSettingsClickHandler implements SettingsClickHandler {

    public final GenericSettingsAdapter adapter;

    public GenericSettingsClickHandler(GenericSettingsAdapter adapter) {
        this.adapter = adapter;
    }

    public void dispatchClick(int adapterPos, @NonNull View itemView) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onClick(itemView, adapterPos);
        }
    }
}
