/*
 * Starts dragging its row as soon as a finger touches down, using whatever drag listener the
 * adapter holds at that moment.
 */
package net.lantetix.phone.widget.recyclerview.adapter;

import android.view.MotionEvent;
import android.view.View;

import net.lantetix.phone.widget.itemtouchhelper.OnStartDragListener;

public final class WidgetSettingTouchListener implements View.OnTouchListener {
    private final WidgetSettingAdapter adapter;
    private final WidgetSettingAdapter.ViewHolder holder;

    public WidgetSettingTouchListener(WidgetSettingAdapter adapter, WidgetSettingAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View aView, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            OnStartDragListener listener = adapter.getDragListener();
            if (listener != null) {
                listener.startDrag(holder);
            }
        }
        // Returning false leaves the touch unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
