/*
 * Drives a fullscreen photo album view. It loads an album's photos through AlbumRepository and an
 * article's comment count through CommentRepository, and tracks both calls in one CompositeCall.
 * Callbacks pass the response body, or null and a failure, to showPhotos and showCommentCount,
 * which turn each case into view updates. A photo response also records the album as read through
 * HaveReadDao. Ads from setAds are spliced in when results arrive, so setAds should come before
 * loadPhotosByAlbumId. Pausing cancels only the comment-count request by its tag; destroying
 * cancels every tracked request.
 */
package net.lantetix.phone.app.oldmvp.presenter.impl;

import android.text.TextUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import net.lantetix.module.base.utils.Logger;
import net.lantetix.phone.common.core.IEtAppData;
import net.lantetix.phone.common.core.IEtPreference;
import net.lantetix.phone.app.model.data.bean.AdBean;
import net.lantetix.phone.app.model.data.bean.HaveReadBean;
import net.lantetix.phone.app.model.data.bean.HaveReadEntity;
import net.lantetix.phone.app.model.data.bean.PhotoBean;
import net.lantetix.phone.app.model.data.bean.PhotoBeanMapper;
import net.lantetix.phone.app.model.data.bean.PhotosBean;
import net.lantetix.phone.app.model.data.responsevo.FbCommentCountRespVo;
import net.lantetix.phone.app.model.data.responsevo.PhotosRespMapper;
import net.lantetix.phone.app.model.data.responsevo.PhotosRespVo;
import net.lantetix.phone.app.model.repository.api.AlbumRepository;
import net.lantetix.phone.app.model.repository.api.AlbumRepositoryImpl;
import net.lantetix.phone.app.model.repository.api.CommentRepository;
import net.lantetix.phone.app.model.repository.api.CommentRepositoryImpl;
import net.lantetix.phone.app.oldmvp.presenter.IFullscreenPresenter;
import net.lantetix.phone.utils.UrlUtils;
import net.lantetix.phone.database.EtDataBase;
import net.lantetix.phone.database.dao.HaveReadDao;
import net.lantetix.phone.helper.DialogHelper;
import net.lantetix.phone.module.retrofit.CompositeCall;
import net.lantetix.phone.module.retrofit.IEtRetrofitApi;
import net.lantetix.phone.widget.etview.EtViewCallback;

public class FullscreenPresenterImpl implements IFullscreenPresenter {

    private static final String TAG = "FullscreenPresenterImpl";

    private EtViewCallback view;
    private AlbumRepository albumRepository;
    private CommentRepository commentRepository;
    /**
     * Shared by both repositories. The "fb_comment_count" tag links loadFbCommentCount to the
     * cancel in onPause.
     */
    private CompositeCall requestTracker;
    private IEtPreference userSettings;
    private HaveReadDao database;

    /**
     * Null until setAds; insertAdsToList treats null or empty as no ads.
     */
    private ArrayList<AdBean> ads;

    public FullscreenPresenterImpl(EtViewCallback view, IEtRetrofitApi retrofit,
                                   IEtPreference userSettings, IEtAppData appDataBridge, EtDataBase db) {
        this.view = view;
        this.userSettings = userSettings;
        albumRepository = new AlbumRepositoryImpl(TAG, retrofit, appDataBridge);
        commentRepository = new CommentRepositoryImpl(TAG, retrofit, appDataBridge);
        database = db.haveReadDao();
        requestTracker = new CompositeCall();
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
        requestTracker.cancel("fb_comment_count");
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        requestTracker.cancelAll();
    }

    @Override
    public void setAds(ArrayList<AdBean> ads) {
        this.ads = ads;
    }

    @Override
    public void loadPhotosByAlbumId(final long albumId) {
        // A non-positive id skips the network and goes straight to the empty state through
        // showPhotos(null, null).
        if (albumId <= 0) {
            Logger.error(TAG, "[loadPhotosByAlbumId] no available album id: ", albumId);
            showPhotos((PhotosRespVo) null, null);
            return;
        }

        Callback<PhotosRespVo> callback = new Callback<PhotosRespVo>() {

            @Override
            public void onResponse(Call<PhotosRespVo> call, Response<PhotosRespVo> response) {
                // mark the album as read
                HaveReadBean bean = new HaveReadBean((short) 1, albumId, (short) 2);
                database.insert(HaveReadEntity.toEntity(bean)).b(io.c.h.a_2.a()).c();

                // Runs for any HTTP response, so the album is marked read even when the body is
                // null, as Retrofit gives for non-2xx statuses. showPhotos then shows the empty
                // state.
                showPhotos(response.body(), null);
            }

            @Override
            public void onFailure(Call<PhotosRespVo> call, Throwable t) {
                showPhotos((PhotosRespVo) null, t);
            }
        };

        albumRepository.loadPhotos(albumId, requestTracker, callback);
    }

    @Override
    public void loadFbCommentCount(String url) {
        String id = UrlUtils.extractId(url);
        // Without an extractable id no request is made and the count shows 0.
        if (id == null) {
            showCommentCount((FbCommentCountRespVo) null, null);
            return;
        }

        Callback<FbCommentCountRespVo> callback = new Callback<FbCommentCountRespVo>() {

            @Override
            public void onResponse(Call<FbCommentCountRespVo> call, Response<FbCommentCountRespVo> response) {
                showCommentCount(response.body(), null);
            }

            @Override
            public void onFailure(Call<FbCommentCountRespVo> call, Throwable t) {
                showCommentCount((FbCommentCountRespVo) null, t);
            }
        };
        // The "fb_comment_count" tag lets onPause cancel this request on its own.
        commentRepository.loadCount(id, "fb_comment_count", requestTracker, callback);
    }

    /**
     * A failure shows the error state, and a null or empty photo list shows the empty state.
     * Otherwise the title and the photos, with ads inserted, are shown. The description, adult
     * flag, share and comment flags are set on every path, so error and empty results reset them
     * to null or false.
     */
    private void showPhotos(PhotosRespVo respVo, Throwable t) {
        PhotosBean photos = null;
        if (respVo != null) {
            photos = PhotosRespMapper.toPhotosBean(respVo);
        }

        String desc = null;
        boolean adultAllowed = false;
        boolean shareEnabled = false;

        if (t != null) {
            view.setTitle(null);
            view.showError();
        } else if (photos == null || photos.getPhotos().size() == 0) {
            view.setTitle(null);
            view.showEmpty();
        } else {
            view.setTitle(photos.getTitle());

            List<PhotoBean> photoBeans = PhotoBeanMapper.toPhotoBeans(photos);
            insertAdsToList(photoBeans);
            view.setPhotos(photoBeans);

            // The first item is read after ads are inserted, so an ad at position 0 leaves the
            // description null.
            PhotoBean photo = photoBeans.get(0);
            if (photo.getAd() == null) {
                desc = photo.getDescription();
            }

            adultAllowed = DialogHelper.isAdultAllowed(userSettings, photos.isAdult());
            shareEnabled = !TextUtils.isEmpty(photos.getUrlShare());
        }

        view.setDescription(desc);
        view.setAdultAllowed(adultAllowed);
        view.setShareEnabled(shareEnabled);
        // Comments use the same condition as sharing: a non-empty share URL.
        view.setCommentEnabled(shareEnabled);
    }

    /**
     * Ads are inserted in list order, each against the list as grown so far, and positions 0 to
     * size inclusive are accepted. With 3 photos and ads at 1 and 4, the first makes 4 items and
     * the second is appended as item 5. Ads out of range are dropped. The list must be mutable,
     * since add(int, E) throws on an unmodifiable list.
     */
    private void insertAdsToList(List<PhotoBean> list) {
        if (ads == null || ads.size() == 0) {
            return;
        }
        for (AdBean ad : ads) {
            int pos = ad.getPosition();
            if (pos >= 0 && pos < list.size() + 1) {
                PhotoBean item = new PhotoBean(0, "", "", "", "");
                item.setAd(ad);
                Logger.debug(TAG, "[insertFlipAdsToList] pos: ", pos, ", url: ", ad.getLinkUrl());
                list.add(pos, item);
            }
        }
    }

    private void showCommentCount(FbCommentCountRespVo respVo, Throwable t) {
        int count = 0;

        // The count stays 0 on failure, on a null body or when the share object is missing, and
        // setCommentCount is called in every case.
        if (t == null && respVo != null && respVo.getShare() != null) {
            count = respVo.getShare().getCommentCount();
        }
        view.setCommentCount(count);
    }
}
