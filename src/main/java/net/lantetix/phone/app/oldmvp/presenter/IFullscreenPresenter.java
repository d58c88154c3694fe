package net.lantetix.phone.app.oldmvp.presenter;

import java.util.ArrayList;

import net.lantetix.phone.app.model.data.bean.AdBean;

/**
 * Call setAds before loadPhotosByAlbumId, because ads are merged into the list only when photos
 * are shown.
 */
public interface IFullscreenPresenter extends ILifecyclePresenter {
    /**
     * Set the ads to be inserted into photo list.
     *
     * @param ads a list of ads.
     */
    void setAds(ArrayList<AdBean> ads);

    /**
     * Load photos of album by its id.
     *
     * @param albumId album id used to load photos.
     */
    void loadPhotosByAlbumId(long albumId);

    /**
     * Load comment count of the article.
     * @param url the article url used for loading comment count.
     */
    void loadFbCommentCount(String url);
}
