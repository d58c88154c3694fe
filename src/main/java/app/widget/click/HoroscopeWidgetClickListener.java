/*
 * Turns clicks on the horoscope widget into events for the widget adapter's item click listener;
 * clickType is fixed at construction. Type 0 requests a reload. Type 1 opens the picker when the
 * widget bean's loading state is a success and requests a reload otherwise. Any other value sends
 * the more-info event. The listener is looked up from the view holder on each click, and a null
 * listener means no event.
 */
package app.widget.click;

import android.view.View;

import net.lantetix.phone.app.model.data.bean.HoroscopeWidgetBean;
import net.lantetix.phone.app.model.state.HoroscopeStatus;
import net.lantetix.phone.widget.interfaces.ItemSuccess;
import net.lantetix.phone.widget.recyclerview.adapter.WidgetAdapter;
import net.lantetix.phone.widget.recyclerview.clickevent.HoroscopeMoreInfoEvent;
import net.lantetix.phone.widget.recyclerview.clickevent.HoroscopePickerEvent;
import net.lantetix.phone.widget.recyclerview.clickevent.ReloadEvent;
import net.lantetix.phone.widget.recyclerview.viewholder.HoroscopeWidgetViewHolder;

public final class HoroscopeWidgetClickListener implements View.OnClickListener {
    /**
     * 0 reload, 1 picker or reload, any other value more info.
     */
    public final int clickType;
    public final HoroscopeWidgetViewHolder viewHolder;

    public HoroscopeWidgetClickListener(HoroscopeWidgetViewHolder viewHolder, int clickType) {
        this.clickType = clickType;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        HoroscopeWidgetViewHolder viewHolder = this.viewHolder;
        switch (this.clickType) {
            case 0:
                {
                    WidgetAdapter.IItemClickListener listener = viewHolder.getItemViewClickListener();
                    if (listener != null) {
                        // Uses the same reload code as the fallback in type 1, so both reload
                        // paths send identical events.
                        listener.onClick(new ReloadEvent(132));
                    }
                    return;
                }
            case 1:
                {
                    WidgetAdapter.IItemClickListener listener = viewHolder.getItemViewClickListener();
                    if (listener != null) {
                        HoroscopeWidgetBean widgetBean = viewHolder.getWidgetBean();
                        HoroscopeStatus status = null;
                        // Open the picker only once the widget has loaded; otherwise reload.
                        if ((widgetBean != null ? widgetBean.getLoadingState() : null) instanceof ItemSuccess) {
                            // Listener and bean are fetched again from the view holder; if the
                            // bean is null by then, the picker event carries a null status.
                            WidgetAdapter.IItemClickListener currentListener = viewHolder.getItemViewClickListener();
                            if (currentListener != null) {
                                HoroscopeWidgetBean currentBean;
                                currentListener.onClick(new HoroscopePickerEvent(true, (currentBean = viewHolder.getWidgetBean()) != null ? currentBean.getStatus() : status));
                            }
                        } else {
                            // A null bean yields a null state, and instanceof is false for null,
                            // so a missing bean also lands here.
                            listener.onClick(new ReloadEvent(132));
                        }
                    }
                    return;
                }
            default:
                {
                    WidgetAdapter.IItemClickListener listener = viewHolder.getItemViewClickListener();
                    if (listener != null) {
                        // Singleton event, so no per-click allocation.
                        listener.onClick(HoroscopeMoreInfoEvent.INSTANCE);
                    }
                    return;
                }
        }
    }
}
