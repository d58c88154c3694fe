/*
 * Drives a video or live-event player screen. It fetches event and video details through
 * callback-based requests, converts the reply into a VideoBean, builds ShareData from it and hands
 * that to the PlayerView to play. RxJava streams, observed on the main thread, keep read history,
 * subcategory bookmarks and subscribe or unsubscribe actions in step with the view. A mobile-data
 * gate (checkPlayerState and requestLogin) runs before loading. The callbacks share videoBean,
 * loadFailed, currentSubcategory and bookmark. setPlayerState and setVideoSource must be called
 * before showControls, onStop or onDestroy, which dereference playerView and playerListener
 * without null checks.
 */
package net.lantetix.phone.app.oldmvp.presenter.impl;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.lantetix.module.base.log.Logger;
import net.lantetix.module.base.resource.ResourceProvider;
import net.lantetix.phone.R;
import net.lantetix.phone.core.constant.RoomTypes;
import net.lantetix.phone.core.provider.AppServices;
import net.lantetix.phone.core.provider.IEtAppData;
import net.lantetix.phone.core.provider.IEtPreference;
import net.lantetix.phone.core.provider.PlayerState;
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkSubcategoryBean;
import net.lantetix.phone.app.model.data.bean.NELiveInfoBean;
import net.lantetix.phone.app.model.data.bean.NEParticipantBean;
import net.lantetix.phone.app.model.data.bean.SubcategoryBean;
import net.lantetix.phone.app.model.data.bean.VideoBean;
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing003RespVo;
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing005RespVo;
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo;
import net.lantetix.phone.app.model.data.responsevo.NELiveInfoConverter;
import net.lantetix.phone.app.model.data.responsevo.NELiveInfoRespVo;
import net.lantetix.phone.app.model.data.responsevo.SearchTaggedVideosRespVo;
import net.lantetix.phone.app.model.data.responsevo.SearchVideosConverter;
import net.lantetix.phone.app.model.data.responsevo.SubcategoryConverter;
import net.lantetix.phone.app.model.data.responsevo.VideoInfoConverter;
import net.lantetix.phone.app.model.repository.api.ApiException;
import net.lantetix.phone.app.model.repository.api.EventApiModel;
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel;
import net.lantetix.phone.app.model.repository.api.INEventApiModel;
import net.lantetix.phone.app.model.repository.api.SearchApiModel;
import net.lantetix.phone.app.model.repository.api.SubcategoryApiModel;
import net.lantetix.phone.app.model.repository.api.VideoApiModel;
import net.lantetix.phone.app.model.repository.api.VideoRepo;
import net.lantetix.phone.app.model.repository.manager.LiveRepository;
import net.lantetix.phone.app.model.repository.manager.SearchRepo;
import net.lantetix.phone.app.model.repository.manager.ShareHelper;
import net.lantetix.phone.app.model.repository.manager.listener.VideoSource;
import net.lantetix.phone.app.model.repository.member.SubscribeRepo;
import net.lantetix.phone.app.oldmvp.presenter.ILivePlayerPresenter;
import net.lantetix.phone.database.EtDataBase;
import net.lantetix.phone.database.dao.HaveReadDao;
import net.lantetix.phone.database.entity.HaveReadConverter;
import net.lantetix.phone.database.entity.HaveReadEntity;
import net.lantetix.phone.helper.EtCompositeDisposable;
import net.lantetix.phone.module.TimeProvider;
import net.lantetix.phone.module.retrofit.CompositeCall;
import net.lantetix.phone.module.retrofit.IEtRetrofitApi;
import net.lantetix.phone.utils.FeatureFlags;
import net.lantetix.phone.utils.KeyGenerator;
import net.lantetix.phone.widget.etview.PlayerView;
import net.lantetix.phone.widget.player.player.PlayerHelper;
import net.lantetix.phone.widget.player.player.data.ShareData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements PlayerState.Listener so that registering with the player state in showControls
 * delivers connectivity changes to onNetworkChanged.
 */
public class LivePlayerPresenterImpl implements PlayerState.Listener, ILivePlayerPresenter {
    private PlayerView view;
    private IEtPreference userConfig;
    private ResourceProvider resources;
    private ShareHelper shareHelper;
    private SubscribeRepo subscribeRepo;
    private IHitPvApiModel subcategoryRepo;
    private VideoRepo videoRepo;
    private SearchRepo searchRepo;
    private INEventApiModel liveRepo;
    private HaveReadDao database;

    private CompositeCall requestHolder;
    private EtCompositeDisposable disposables;

    /**
     * Player state source, distinct from the PlayerView in view. It is set through setPlayerState
     * and used for listener registration and connectivity checks.
     */
    private PlayerState playerView;
    private VideoSource playerListener;
    /**
     * Set by setOrientation. loadVideoInfo accepts only 1 or 2 and shows the error view for
     * anything else.
     */
    private short videoType;
    /**
     * Set by seekTo. It is the id sent in the video info request and the value matched against
     * each NELiveInfoBean's live id in findLiveById.
     */
    private long liveId;
    private VideoBean videoBean;
    private boolean shareSent;
    /**
     * Set once an error has been shown, so showLoadError acts only once per load attempt.
     * loadVideoInfo resets it, and onResume reads it to restore the error view.
     */
    private boolean loadFailed;
    /**
     * Set by setFullscreen. When true, a failed request or a start after the end time shows the
     * live-ended state instead of an error.
     */
    private boolean autoPlay;
    private boolean adultConfirmed;
    /**
     * Mirrors the stored mobile-data acceptance setting. It is refreshed in onResume and set to
     * true when the user accepts the warning in requestLogin.
     */
    private boolean loggedIn;
    private boolean subcategoryEnabled;
    private List<SubcategoryBean> subcategories;
    private SubcategoryBean currentSubcategory;
    private MemberXBookmarkSubcategoryBean bookmark;

    /**
     * Zero means no event is known yet, so hidePanel resolves it through loadLiveInfo first. A
     * non-zero value skips that step and makes onResume pause the live control.
     */
    private long eventId;
    private Disposable playerSubscription;
    private Disposable bookmarkSubscription;
    private Disposable subscribeSubscription;

    /**
     * Request key unique to this instance, built from its hash code. startPlayback uses it to
     * cancel only this presenter's pending tag search.
     */
    private final String searchTag;

    public LivePlayerPresenterImpl(PlayerView view, IEtRetrofitApi api, IEtAppData appData, IEtPreference userConfig, ResourceProvider resources, EtDataBase database, ShareHelper shareHelper, SubscribeRepo subscribeRepo, Long eventId) {
        this.subcategories = new ArrayList<>(1);
        this.currentSubcategory = null;
        // Read once at construction. A later change to the member flag has no effect on this
        // presenter.
        this.subcategoryEnabled = FeatureFlags.memberFlags.isEnabled(AppServices.componentProvider.getMember());
        this.playerSubscription = null;
        this.bookmarkSubscription = null;
        this.subscribeSubscription = null;
        this.view = view;
        this.userConfig = userConfig;
        this.resources = resources;
        this.shareHelper = shareHelper;
        this.subscribeRepo = subscribeRepo;
        this.subcategoryRepo = new SubcategoryApiModel("LivePlayerPresenterImpl", api, appData);
        this.videoRepo = new VideoApiModel("LivePlayerPresenterImpl", api, appData);
        this.searchRepo = new SearchApiModel("LivePlayerPresenterImpl", api, appData);
        this.liveRepo = new EventApiModel("LivePlayerPresenterImpl", api, appData, userConfig.getApiConfig());
        this.database = database.getHaveReadDao();
        this.requestHolder = new CompositeCall();
        // Holds the read-history and bookmark subscriptions. The subscribe/unsubscribe
        // subscription is kept outside it and disposed by hand.
        this.disposables = new EtCompositeDisposable(new CompositeDisposable(), null);
        this.loggedIn = this.userConfig.getSettings().isMobileDataAccepted();
        this.eventId = eventId;
        // Makes the per-instance search key by combining a fixed prefix with this object's hash
        // code.
        this.searchTag = KeyGenerator.generator.makeKey("search_videos_by_tag", Integer.valueOf(this.hashCode()));
    }

    @Override
    public void showControls() {
        // Registers for network callbacks before loading, then starts the video load and the
        // one-time subcategory fetch.
        this.userConfig.getSettings().setLivePlayerOpened(true);
        this.playerView.addListener(this);
        this.hidePanel();
        this.loadSubcategories();
    }

    @Override
    public void onResume() {
        // An event page pauses its live control on every resume.
        if (this.eventId != 0) {
            this.pausePlayback();
        }
        this.loggedIn = this.userConfig.getSettings().isMobileDataAccepted();
        this.view.resume();
        // A previous load failure is re-shown instead of re-running the mobile-data check.
        if (this.loadFailed) {
            this.view.showErrorView();
        } else {
            this.checkPlayerState();
        }
        // Re-subscribes on every resume. subscribeDatabase removes the previous subscription
        // first, so resumes do not stack observers.
        this.subscribeDatabase();
    }

    @Override
    public void onPause() {
        this.view.pause();
    }

    @Override
    public void onStop() {
        this.playerView.removeListener(this);
    }

    @Override
    public void onDestroy() {
        this.view.release();
        // Disposes the read-history and bookmark streams. The subscription stream is not in this
        // container, so it is disposed separately on the next line.
        this.disposables.dispose();
        if (this.subscribeSubscription != null) this.subscribeSubscription.dispose();
        this.requestHolder.cancelAll();
        this.playerListener.release();
        if (this.liveControl != null) {
            this.liveControl.destroy();
        }
    }

    @Override
    public void handleIntent(Intent data) {
        if (playerView != null) playerView.onIntent(data);
    }

    @Override
    public void setPlayerState(PlayerState view) {
        this.playerView = view;
    }

    @Override
    public void setFullscreen(boolean bFullScreen) {
        autoPlay = bFullScreen;
    }

    @Override
    public void seekTo(long videoId) {
        this.liveId = videoId;
    }

    @Override
    public void setOrientation(short videoType) {
        this.videoType = videoType;
    }

    @Override
    public void hidePanel() {
        // Loading is skipped whenever checkPlayerState returns true. That happens only when the
        // mobile-data warning was shown during that same call and the user accepted it.
        if (checkPlayerState()) return;
        // Without an event id, loadLiveInfo looks the event up first and then calls loadVideoInfo
        // on both success and failure.
        if (this.eventId == 0) {
            loadLiveInfo();
        } else {
            loadVideoInfo();
        }
    }

    private void loadVideoInfo() {
        // Clears the previous result so that createShareData and hideLoading do not act on a stale
        // video while the new request runs.
        loadFailed = false;
        videoBean = null;

        if (videoType != 1 && videoType != 2) {
            Logger.e("LivePlayerPresenterImpl", "[getInfo] unsupported video type: ", videoType);
            view.showErrorView();
            return;
        }

        view.showLoadingView();
        requestVideoInfo();
    }

    /**
     * Compares the wall-clock time with the end time, both in milliseconds. For example, an end
     * time of 1,000,000 checked at 1,000,001 counts as over.
     */
    private boolean isLiveTimeOver(VideoBean videoBean) {
        long mCurTime = System.currentTimeMillis();
        boolean isOver = mCurTime > videoBean.getEndTime();
        Logger.log("LivePlayerPresenterImpl", "[checkLiveTimeOver] ", isOver, ", ", mCurTime, ", ", videoBean.getEndTime());

        return isOver;
    }

    private void showLoadError() {
        // Repeated failures in one load show the error view only once. loadVideoInfo resets
        // loadFailed before the next attempt.
        if (!loadFailed) {
            loadFailed = true;
            view.dismissLoadingView();
            view.showErrorView();
        }
    }

    private void requestVideoInfo() {
        this.videoRepo.getVideoInfo(liveId, "bobuting_005", requestHolder, new Callback<FrBoBuTing005RespVo>() {

            @Override
            public void onResponse(Call<FrBoBuTing005RespVo> call, Response<FrBoBuTing005RespVo> response) {
                onVideoInfoResult(response.body(), null);
            }

            @Override
            public void onFailure(Call<FrBoBuTing005RespVo> call, Throwable throwable) {
                onVideoInfoResult(null, throwable);
            }
        });
    }

    /**
     * A body with no error is converted to a VideoBean. In fullscreen, an already-ended live shows
     * the ended state. Otherwise the info is shown and playback either starts or waits behind the
     * adult warning. A null body or an error takes the failure branch.
     */
    private void onVideoInfoResult(FrBoBuTing005RespVo respVo, Throwable throwable) {
        if (respVo != null && throwable == null) {
            videoBean = VideoInfoConverter.convert(respVo);
            if (autoPlay && isLiveTimeOver(videoBean)) {
                view.showLiveEnded();
            } else {
                showVideoInfo();
                view.dismissLoadingView();
                if (needsAdultVerification(videoBean)) {
                    view.showAdultWarning(true);
                } else {
                    refreshPlayer();
                }
            }
        } else {
            // Fullscreen treats any failure as an ended live rather than a load error.
            if (autoPlay) {
                view.showLiveEnded();
            } else {
                showLoadError();
            }
        }
    }

    /**
     * The warning is needed only when all three hold: the user has not confirmed yet in this
     * presenter, the video is adult, and the adult filter setting is on.
     */
    private boolean needsAdultVerification(VideoBean videoBean) {
        return !adultConfirmed && videoBean.isAdult() && userConfig.getSettings().isAdultFilterOn();
    }

    @Override
    public void refreshPlayer() {
        // Marks adult content as confirmed for the rest of this presenter's life, so later loads
        // skip the warning. The method is also the normal play path when no warning was needed.
        adultConfirmed = true;
        view.showAdultWarning(false);

        ShareData shareData = createShareData();
        if (shareData != null && videoBean != null) {
            String shareLink = shareHelper.getShareLink(videoBean.getId(), videoBean.getVideoType(), videoBean.getType(), videoBean.getTags());
            view.play(shareData, shareLink);
        } else {
            showLoadError();
        }
    }

    @Override
    public void showTitle(CharSequence title) {
        view.setSearching(true);
        // Starts a tag search using the given title as the tag under this instance's key.
        // startPlayback can cancel it through that key.
        this.searchRepo.searchByTag(title, this.searchTag, this.requestHolder, new Callback<SearchTaggedVideosRespVo>() {
            @Override
            public void onResponse(Call<SearchTaggedVideosRespVo> call, Response<SearchTaggedVideosRespVo> response) {
                onSearchResult(response.body(), null);
            }

            @Override
            public void onFailure(Call<SearchTaggedVideosRespVo> call, Throwable t) {
                onSearchResult(null, t);
            }
        });
    }

    private void onSearchResult(SearchTaggedVideosRespVo respVo, Throwable throwable) {
        // On success the related list is shown and its panel opened. On failure the view gets null
        // and the panel is left as it was.
        if (throwable == null && respVo != null) {
            List<VideoBean> relatedVideos = SearchVideosConverter.convert(respVo);
            view.showRelatedVideos(relatedVideos);
            view.showRelatedVideoPanel();
        } else {
            view.showRelatedVideos(null);
        }
    }

    @Override
    public void startPlayback() {
        // Cancels only this instance's search request, then clears the searching state.
        requestHolder.cancel(searchTag);
        view.setSearching(false);
    }

    @Override
    public void setVideoSource(VideoSource videoSource) {
        this.playerListener = videoSource;
    }

    private ShareData createShareData() {
        if (videoBean == null) {
            return null;
        }

        String location = PlayerHelper.getPlayUrl(videoBean);
        if (videoBean.hasCopyright()) {
            if (location == null) {
                return null;
            }
        }

        int locationType = PlayerHelper.getUrlType(videoBean.getType(), location);
        ShareData shareData = new ShareData(location, locationType, videoBean.getShareLink());
        shareData.setTitle(videoBean.getTitle());
        shareData.setTime(videoBean.getStartTime(), videoBean.getEndTime());
        shareData.setId(videoBean.getId());
        shareData.setVideoType(videoBean.getVideoType());
        shareData.setAdult(videoBean.isAdult());
        shareData.setDate(videoBean.getDate());
        shareData.setImage(videoBean.getImg());

        if (!videoBean.hasCopyright()) {
            shareData.setCopyrightMessage(videoBean.getCopyrightMessage());
        }

        return shareData;
    }

    private void showVideoInfo() {
        if (videoBean == null) return;
        boolean beforeStart = false;

        // Only video type 1 checks the start time. Other types are always treated as already
        // started.
        if (videoBean.getVideoType() == 1) {
            beforeStart = isBeforeStart(videoBean);
        }

        view.showCover(videoBean.getImg());
        view.showVideoInfo(videoBean, beforeStart);
        // Picks the subcategory from the first tag once video info arrives. loadSubcategories
        // repeats this if the list arrives later.
        updateSubcategory(videoBean);

        if (shouldShowRoom(videoBean, beforeStart)) {
            view.showChatRoom(videoBean.getRoomId());
        } else {
            view.hideChatRoom();
        }
    }

    /**
     * The room is shown only after the start window, for an allowed room type, and with a
     * non-empty room id. For example, a video starting in 10 minutes hides the room even when the
     * room is valid.
     */
    private boolean shouldShowRoom(VideoBean videoBean, boolean beforeStart) {
        return !beforeStart
                && RoomTypes.allowedRoomTypes.contains(videoBean.getRoomType())
                && !TextUtils.isEmpty(videoBean.getRoomId());
    }

    @Override
    public void showLoading() {
        // Sends a page-view hit through the subcategory API model.
        subcategoryRepo.sendHitPv();
    }

    @Override
    public void setSubcategory(SubcategoryBean subcategory) {
        currentSubcategory = subcategory;
    }

    @Override
    public void hideLoading() {
        if (videoBean == null) return;

        // Reports the share once per presenter. Later calls do nothing, even after a new video has
        // loaded.
        if (!shareSent) {
            shareSent = true;
            shareHelper.reportShare(videoBean.getId(), videoBean.getVideoType(), videoBean.getType(), videoBean.getTags());
        }
    }

    // True while the current time is more than five minutes before the start time
    private boolean isBeforeStart(VideoBean video) {

        // Example: a start time of 12:00:00 gives a threshold of 11:55:00. At 11:50 this returns
        // true, and at 11:56 it returns false. A null video returns false.
        if (video != null) {
            long startTime = video.getStartTime() - 5 * 60 * 1000;
            long curTime = System.currentTimeMillis();

            if (curTime < startTime) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onNetworkChanged(NetworkInfo.State state, int oldType, int newType) {
        // Nothing is checked when mobile data is always allowed.
        if (userConfig.getSettings().isMobileDataAlwaysAllowed()) return;

        // Connection moved away from Wi-Fi
        if (state == NetworkInfo.State.CONNECTED && ConnectivityManager.TYPE_WIFI == oldType && ConnectivityManager.TYPE_WIFI != newType) {
            // Leaving Wi-Fi while connected shows the mandatory form of the mobile-data warning.
            requestLogin(false);
        }
    }

    /**
     * Does nothing once accepted. The view's boolean answer becomes the new state, and only an
     * acceptance is stored in settings.
     */
    private void requestLogin(boolean optional) {
        if (!loggedIn) {
            loggedIn = view.showMobileDataWarning(optional);
            if (loggedIn) {
                userConfig.getSettings().setMobileDataAccepted(true);
            }
        }
    }

    private void subscribeDatabase() {
        disposables.remove(playerSubscription);
        // Replaces any earlier read-history stream. The query runs on the io scheduler, and each
        // emitted list is converted and pushed to the video source on the main thread.
        playerSubscription = database.getHaveRead((short) 2, (short) 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<HaveReadEntity>>() {

                    @Override
                    public void accept(List<HaveReadEntity> haveReadEntities) throws Exception {
                        playerListener.updateHaveRead(HaveReadConverter.convert(haveReadEntities), true);
                    }
                });
        disposables.add(playerSubscription);
    }

    /**
     * Returns false at once when mobile data is already accepted or always allowed. Otherwise it
     * refreshes the connection state and, on a connected non-Wi-Fi network, shows the optional
     * warning. It then returns true only if that warning was accepted.
     */
    private boolean checkPlayerState() {
        boolean optional = userConfig.getSettings().isMobileDataAlwaysAllowed();
        if (loggedIn || optional) return false;
        playerView.refresh();
        if (playerView.isConnected() && !playerView.isWifi()) {
            requestLogin(true);
        }

        return loggedIn;
    }

    /**
     * A null subcategory marks the view unsubscribed without a lookup. Otherwise the stream
     * replaces any earlier bookmark lookup.
     */
    private void loadSubcategoryBookmark(SubcategoryBean subcategory) {
        if (subcategory == null) {
            view.setSubscribed(false);
        } else {
            disposables.remove(bookmarkSubscription);
            bookmarkSubscription = subscribeRepo.getBookmark(subcategory.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<MemberXBookmarkSubcategoryBean>() {
                        @Override
                        public void accept(MemberXBookmarkSubcategoryBean bean) throws Exception {
                            // A successful lookup means a bookmark exists. It is kept so that
                            // setMuted(false) can unsubscribe using its favorite id. Any error
                            // reads as not subscribed.
                            bookmark = bean;
                            view.setSubscribed(true);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            view.setSubscribed(false);
                        }
                    });
            disposables.add(bookmarkSubscription);
        }
    }

    private void loadSubcategories() {
        // Subcategories are fetched once per presenter. A failed or empty fetch leaves the list
        // empty, so the next showControls call tries again.
        if (!subcategories.isEmpty()) return;

        this.videoRepo.getSubcategories("bobuting_003", this.requestHolder, new Callback<FrBoBuTing003RespVo>() {
            @Override
            public void onResponse(Call<FrBoBuTing003RespVo> call, Response<FrBoBuTing003RespVo> response) {
                FrBoBuTing003RespVo respVo = response.body();
                if (respVo == null) return;
                List<FrBoBuTing003RespVo.Item> items = respVo.getTabs();
                if (items != null) {
                    subcategories = SubcategoryConverter.convert(items);
                    // The list may arrive after the video info, so the subcategory is matched
                    // again here. updateSubcategory returns early while videoBean is still null.
                    updateSubcategory(videoBean);
                }
            }

            @Override
            public void onFailure(Call<FrBoBuTing003RespVo> call, Throwable throwable) {
                Logger.d("LivePlayerPresenterImpl", "[getAllSubcategories][onFailure]");
            }
        });
    }

    /**
     * Only the first tag is used. For example, tags "News" and "Sports" with a subcategory titled
     * "News" select that subcategory. Once set, currentSubcategory is kept and not re-matched.
     */
    private void updateSubcategory(VideoBean videoBean) {
        if (videoBean == null) return;
        if (!subcategoryEnabled) return;

        List<String> tags = videoBean.getTags();

        if (tags.isEmpty() || TextUtils.isEmpty(tags.get(0))) return;
        if (currentSubcategory == null) {
            currentSubcategory = findSubcategory(tags.get(0));
        }
        if (currentSubcategory != null) {
            view.showSubcategory(currentSubcategory, true);
            loadSubcategoryBookmark(currentSubcategory);
        }
    }

    /**
     * Exact, case-sensitive title match. The first match wins, and null means none matched.
     */
    private SubcategoryBean findSubcategory(String firstTag) {
        if (subcategories != null) {
            for (SubcategoryBean subcategory : subcategories) {
                if (firstTag.equals(subcategory.getTitle())) return subcategory;
            }
        }
        return null;
    }

    /**
     * True subscribes the current subcategory. False unsubscribes, but only when a bookmark is
     * known. Any in-flight subscription call is disposed first, even when the feature flag then
     * stops the new call.
     */
    @Override
    public void setMuted(boolean muted) {
        if (currentSubcategory == null) return;
        if (subscribeSubscription != null) subscribeSubscription.dispose();
        if (!subcategoryEnabled) return;

        if (muted) {
            view.showProgressDialog(resources.getString(R.string.progress_loading2));
            // Passes the current time along with the subcategory's first video update time to the
            // subscribe call.
            long timeString = TimeProvider.currentTime();
            subscribeSubscription = subscribeRepo.subscribe(currentSubcategory.getId(), currentSubcategory.getFirstVideoUpdateTime(), timeString)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<MemberXBookmarkSubcategoryBean>() {
                        @Override
                        public void accept(MemberXBookmarkSubcategoryBean bean) throws Exception {
                            view.dismissProgressDialog();
                            bookmark = bean;
                            view.setSubscribed(true);
                            view.showToast(resources.getString(R.string.subscription));
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            view.dismissProgressDialog();
                            onSubscriptionError(4111, throwable);
                        }
                    });
        } else if (bookmark != null) {
            view.showProgressDialog(resources.getString(R.string.progress_loading2));
            subscribeSubscription = subscribeRepo.unsubscribe(FeatureFlags.memberFlags.getMemberId(), bookmark.getFavoriteId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<MemberXBaseRespVo>() {
                        @Override
                        public void accept(MemberXBaseRespVo rspVo) throws Exception {
                            view.dismissProgressDialog();
                            bookmark = null;
                            view.setSubscribed(false);
                            view.showToast(resources.getString(R.string.cancelled_subscription));
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            view.dismissProgressDialog();
                            onSubscriptionError(4112, throwable);
                        }
                    });
        }
    }

    /**
     * API errors show the given code, and other errors show their message. The bookmark is then
     * reloaded so that the subscribed state matches the server again.
     */
    private void onSubscriptionError(int code, Throwable throwable) {
        if (throwable instanceof ApiException.ApiError) {
            view.showErrorCode(code);
        } else {
            view.showErrorMessage(throwable.getMessage());
        }
        loadSubcategoryBookmark(currentSubcategory);
    }


    /**
     * Both success and failure go on to loadVideoInfo, so the video still loads when the event
     * lookup fails.
     */
    private void loadLiveInfo() {
        this.liveRepo.getLiveInfo(requestHolder, new Callback<List<NELiveInfoRespVo>>() {
            @Override
            public void onResponse(Call<List<NELiveInfoRespVo>> call, Response<List<NELiveInfoRespVo>> response) {
                if (response.body() != null) {
                    List<NELiveInfoBean> liveInfo = NELiveInfoConverter.convert(response.body());
                    NELiveInfoBean liveInfoBean = findLiveById(liveInfo);
                    // eventId changes only on a match. Without one it stays zero, and the view
                    // receives null.
                    if (liveInfoBean != null) eventId = liveInfoBean.getEventId();
                    view.showLiveInfo(liveInfoBean);
                } else {
                    view.showLiveInfo((NELiveInfoBean) null);
                }
                loadVideoInfo();
            }

            @Override
            public void onFailure(Call<List<NELiveInfoRespVo>> call, Throwable throwable) {
                Logger.e("LivePlayerPresenterImpl", "[getEventLiveInfo][onFailure]: ", throwable.getMessage());
                view.showLiveInfo((NELiveInfoBean) null);
                loadVideoInfo();
            }
        });
    }

    /**
     * Returns the first event whose live id equals liveId, or null for an empty or null list.
     */
    private NELiveInfoBean findLiveById(List<NELiveInfoBean> liveInfo) {
        if (liveInfo == null || liveInfo.size() == 0) return null;

        for (NELiveInfoBean bean : liveInfo) {
            if (liveId == bean.getLiveId()) {
                return bean;
            }
        }

        return null;
    }

    private LiveRepository liveControl;

    @Override
    public void setLiveRepository(LiveRepository liveRepository) {
        // A null repository is ignored. A non-null one replaces the current one and starts at
        // once.
        if (liveRepository != null) {
            this.liveControl = liveRepository;
            this.liveControl.start();
        }
    }

    @Override
    public void pausePlayback() {
        if (this.liveControl != null) {
            this.liveControl.pause();
        }
    }

    @Override
    public void releasePlayer() {
        if (this.liveControl != null) {
            this.liveControl.releasePlayer();
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void toggleChat() {
        if (this.liveControl != null) this.liveControl.toggleChat();
    }

    @Override
    public List<NEParticipantBean> filterParticipants(List<NEParticipantBean> participants) {
        // Returns null while no live repository has been set.
        return this.liveControl == null ? null : this.liveControl.filterParticipants(participants);
    }

    @Override
    public void selectParticipant(NEParticipantBean participant) {
        if (liveControl != null) liveControl.selectParticipant(participant);
    }

    @Override
    public void shareLive() {
        if (this.liveControl != null) this.liveControl.shareLive();
    }

}
