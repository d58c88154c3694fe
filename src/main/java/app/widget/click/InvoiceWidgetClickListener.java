/*
 * Maps clicks on the invoice widget to events for the widget adapter's item click listener;
 * clickType is picked at construction. Type 0 requests a reload. Type 1 sends the term event after
 * a successful load and reloads otherwise. Type 2 sends the term event only when the invoice year
 * and both months are positive. Type 3 starts a scan, and any other value checks prizes. Types 1
 * and 2 build the same event class, with true and false respectively. Each branch fetches the
 * listener from the view holder and skips the event when it is null.
 */
package app.widget.click;

import android.view.View;

import net.lantetix.phone.app.model.data.bean.InvoicePrizeBean;
import net.lantetix.phone.app.model.data.bean.InvoiceWidgetBean;
import net.lantetix.phone.widget.interfaces.ItemSuccess;
import net.lantetix.phone.widget.recyclerview.adapter.WidgetAdapter;
import net.lantetix.phone.widget.recyclerview.clickevent.InvoiceCheckPrizeEvent;
import net.lantetix.phone.widget.recyclerview.clickevent.InvoiceScanEvent;
import net.lantetix.phone.widget.recyclerview.clickevent.InvoiceTermEvent;
import net.lantetix.phone.widget.recyclerview.clickevent.ReloadEvent;
import net.lantetix.phone.widget.recyclerview.viewholder.InvoiceWidgetViewHolder;

public final class InvoiceWidgetClickListener implements View.OnClickListener {
    /**
     * 0 reload, 1 term after load, 2 term with known dates, 3 scan, any other value prize check.
     */
    public final int clickType;
    public final InvoiceWidgetViewHolder viewHolder;

    public InvoiceWidgetClickListener(InvoiceWidgetViewHolder viewHolder, int clickType) {
        this.clickType = clickType;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        InvoiceWidgetViewHolder viewHolder = this.viewHolder;
        switch (this.clickType) {
            case 0:
                {
                    WidgetAdapter.IItemClickListener listener = viewHolder.getItemViewClickListener();
                    if (listener != null) {
                        // Both reload paths in this class use the same code.
                        listener.onClick(new ReloadEvent(131));
                    }
                    return;
                }
            case 1:
                {
                    InvoiceWidgetBean widgetBean = viewHolder.getWidgetBean();
                    // A null bean gives a null state, and instanceof is false for null; any state
                    // that is not ItemSuccess, such as one still loading, takes the reload path
                    // below.
                    if ((widgetBean != null ? widgetBean.getLoadingState() : null) instanceof ItemSuccess) {
                        WidgetAdapter.IItemClickListener listener = viewHolder.getItemViewClickListener();
                        if (listener != null) {
                            listener.onClick(new InvoiceTermEvent(true));
                        }
                    } else {
                        WidgetAdapter.IItemClickListener listener = viewHolder.getItemViewClickListener();
                        if (listener != null) {
                            listener.onClick(new ReloadEvent(131));
                        }
                    }
                    return;
                }
            case 2:
                {
                    InvoiceWidgetBean widgetBean = viewHolder.getWidgetBean();
                    // Unlike type 1, a null bean here does nothing instead of reloading.
                    if (widgetBean != null) {
                        InvoicePrizeBean.InvoiceBean invoiceBean = widgetBean.getInvoiceBean();
                        // Only react when the invoice term is fully known.
                        if (invoiceBean != null && invoiceBean.getInvoYear() > 0 && invoiceBean.getInvoFirstMonth() > 0
                                && invoiceBean.getInvoSecondMonth() > 0) {
                            // Example: year 5 with months 1 and 2 passes; a 0 in any of the three
                            // ends the click with no event.
                            WidgetAdapter.IItemClickListener listener = viewHolder.getItemViewClickListener();
                            if (listener != null) {
                                // Same event class as type 1, built with false instead of true.
                                listener.onClick(new InvoiceTermEvent(false));
                            }
                        }
                    }
                    return;
                }
            case 3:
                {
                    WidgetAdapter.IItemClickListener listener = viewHolder.getItemViewClickListener();
                    if (listener != null) {
                        // Scan and prize-check events are singletons shared across clicks.
                        listener.onClick(InvoiceScanEvent.INSTANCE);
                    }
                    return;
                }
            default:
                {
                    WidgetAdapter.IItemClickListener listener = viewHolder.getItemViewClickListener();
                    if (listener != null) {
                        listener.onClick(InvoiceCheckPrizeEvent.INSTANCE);
                    }
                    return;
                }
        }
    }
}
