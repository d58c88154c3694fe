package net.lantetix.phone.app.oldmvp.presenter;

import java.util.List;

import net.lantetix.phone.app.model.data.bean.LiveListItem;
import net.lantetix.phone.widget.recyclerview.adapter.ListAdapterItems;

/**
 * An interface for managing live items.
 */
public interface ILiveListPresenter extends IListBasePresenter {

    /**
     * Set the data of live item.
     *
     * @param item the live item.
     */
    void setLiveItem(LiveListItem item);

    /**
     * Load live items by specific channel id.
     * @param channelId the channel id to be queried by.
     */
    void loadChannel(String channelId);

    /**
     * To update live item.
     * @param item the item to update.
     */
    void updateLiveItem(LiveListItem item);

    /**
     * To append list items to the list to be shown.
     * @param items the list items to be shown.
     * @return the count of items inserted.
     */
    long appendItems(List<ListAdapterItems.ListAdapterItem> items);
}
