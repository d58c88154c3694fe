/*
 * Routes clicks on the large horoscope list item to the item's main list event listener;
 * clickType, fixed at construction, selects the event. Type 0 forwards the entry's link URL as a
 * source event, and any other value sends the screenshot event. Each branch reads the listener
 * from the view holder at click time and sends nothing when it is null.
 */
package app.widget.click;

import android.view.View;

import net.lantetix.phone.app.model.data.bean.HoroscopeChannelBean;
import net.lantetix.phone.app.model.data.bean.HoroscopeEntryBean;
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent;
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener;
import net.lantetix.phone.widget.recyclerview.viewholder.HoroscopeLargeViewHolder;

public final class HoroscopeLargeClickListener implements View.OnClickListener {
    /**
     * 0 selects the source-link action; any other value selects the screenshot action.
     */
    public final int clickType;
    public final HoroscopeLargeViewHolder viewHolder;

    public HoroscopeLargeClickListener(int clickType, HoroscopeLargeViewHolder viewHolder) {
        this.clickType = clickType;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        // Read at click time, so the bean used is whatever the holder is bound to now.
        HoroscopeLargeViewHolder viewHolder = this.viewHolder;
        switch (this.clickType) {
            case 0:
                {
                    HoroscopeChannelBean channelBean = viewHolder.getChannelBean();
                    HoroscopeEntryBean entryBean;
                    String linkUrl;
                    // A null channel bean or a null entry bean leaves the URL null, so the click
                    // is dropped.
                    if (channelBean != null && (entryBean = channelBean.getEntryBean()) != null) {
                        linkUrl = entryBean.getLinkUrl();
                    } else {
                        linkUrl = null;
                    }
                    // An empty string is dropped too: a link of "" produces no event.
                    if (linkUrl != null && linkUrl.length() != 0) {
                        IMainListEventListener eventListener = viewHolder.getMainListEventListener();
                        if (eventListener != null) {
                            eventListener.onClick(new MainListClickEvent.HoroscopeSource(linkUrl));
                        }
                    }
                    return;
                }
            default:
                {
                    IMainListEventListener eventListener = viewHolder.getMainListEventListener();
                    if (eventListener != null) {
                        eventListener.onClick(MainListClickEvent.HoroscopeScreenshot.INSTANCE);
                    }
                    return;
                }
        }
    }
}
