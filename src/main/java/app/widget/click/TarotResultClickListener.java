/*
 * Dispatches clicks on the tarot result item to its main list event listener; clickType is fixed
 * at construction. Type 0 opens the card entry's link URL as a source event, type 1 sends the
 * tell-again event, and any other value sends the tell-other event. The listener comes from the
 * view holder at click time, and a null listener means nothing is sent.
 */
package app.widget.click;

import android.view.View;

import net.lantetix.phone.app.model.data.bean.TarotEntryBean;
import net.lantetix.phone.app.model.data.bean.TarotResultCardBean;
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent;
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener;
import net.lantetix.phone.widget.recyclerview.viewholder.TarotResultViewHolder;

public final class TarotResultClickListener implements View.OnClickListener {
    /**
     * 0 source link, 1 tell again, any other value tell other.
     */
    public final int clickType;
    public final TarotResultViewHolder viewHolder;

    public TarotResultClickListener(int clickType, TarotResultViewHolder viewHolder) {
        this.clickType = clickType;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        TarotResultViewHolder viewHolder = this.viewHolder;
        switch (this.clickType) {
            case 0:
                {
                    // Card, entry and URL must each be non-null, and the URL non-empty, before an
                    // event is built; any gap ends the click silently.
                    TarotResultCardBean cardBean = viewHolder.getCard();
                    if (cardBean != null) {
                        TarotEntryBean tarotEntryBean = cardBean.getTarotEntryBean();
                        if (tarotEntryBean != null) {
                            String linkUrl = tarotEntryBean.getLinkUrl();
                            if (linkUrl != null && linkUrl.length() > 0) {
                                IMainListEventListener eventListener = viewHolder.getMainListEventListener();
                                if (eventListener != null) {
                                    // The URL is read again through the card rather than from the
                                    // local; while the bound card is unchanged, it is the value
                                    // checked above.
                                    eventListener.onClick(new MainListClickEvent.TarotSource(cardBean.getTarotEntryBean().getLinkUrl()));
                                }
                            }
                        }
                    }
                    return;
                }
            case 1:
                {
                    IMainListEventListener eventListener = viewHolder.getMainListEventListener();
                    if (eventListener != null) {
                        // Tell-again and tell-other are singleton events shared by all clicks.
                        eventListener.onClick(MainListClickEvent.TarotFortuneTellAgain.INSTANCE);
                    }
                    return;
                }
            default:
                {
                    IMainListEventListener eventListener = viewHolder.getMainListEventListener();
                    if (eventListener != null) {
                        eventListener.onClick(MainListClickEvent.TarotFortuneTellOther.INSTANCE);
                    }
                    return;
                }
        }
    }
}
