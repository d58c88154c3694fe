/*
 * Drives a video player screen: it holds the playlist, the current index, and a sparse map of the
 * indexes whose full details have been fetched, and it pushes everything the PlayerView shows.
 * prepare picks either a list entry or a bare id. fetchVideoInfo then feeds updateVideoInfo, which
 * either runs a tag search to grow the playlist or calls presentVideo; presentVideo ends in
 * prepareAndStartVideo once details exist and any adult prompt is passed. Bookmark, subscription,
 * read-history and comment-count work runs beside playback; requests are held in requestManager by
 * tag and subscriptions in disposables, and onDestroy releases both. The setters for
 * receiverHelper and subcategoryStore must be called before onStart, onResume, prepare or
 * onDestroy, because those dereference them without null checks.
 */
package net.lantetix.phone.app.oldmvp.presenter.impl;

import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import net.lantetix.module.common.log.EtLog;
import net.lantetix.module.common.resource.ResourceProvider;
import net.lantetix.phone.R;
import net.lantetix.phone.core.component.AppServices;
import net.lantetix.phone.core.component.IEtAppData;
import net.lantetix.phone.core.component.IEtPreference;
import net.lantetix.phone.core.component.PlayerState;
import net.lantetix.phone.core.player.PlayerPrompt;
import net.lantetix.phone.app.model.data.bean.HistoryRecord;
import net.lantetix.phone.app.model.data.bean.HistoryRecordMapper;
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkSubcategoryBean;
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkVideoBean;
import net.lantetix.phone.app.model.data.bean.SubcategoryBean;
import net.lantetix.phone.app.model.data.bean.VideoBean;
import net.lantetix.phone.app.model.data.responsevo.FbCommentCountRespVo;
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing003RespVo;
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing005RespVo;
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo;
import net.lantetix.phone.app.model.data.responsevo.SearchTaggedVideosRespVo;
import net.lantetix.phone.app.model.data.responsevo.SearchVideoMapper;
import net.lantetix.phone.app.model.data.responsevo.SubcategoryMapper;
import net.lantetix.phone.app.model.data.responsevo.VideoMapper;
import net.lantetix.phone.app.model.repository.api.ApiException;
import net.lantetix.phone.app.model.repository.api.CommentCountRepoImpl;
import net.lantetix.phone.app.model.repository.api.CommentCountRepository;
import net.lantetix.phone.app.model.repository.api.SearchRepositoryImpl;
import net.lantetix.phone.app.model.repository.api.VideoInfoRepo;
import net.lantetix.phone.app.model.repository.api.VideoRepo;
import net.lantetix.phone.app.model.repository.base.SearchRepository;
import net.lantetix.phone.app.model.repository.base.VideoUrlRepository;
import net.lantetix.phone.app.model.repository.base.cache.VideoSource;
import net.lantetix.phone.app.model.repository.member.BookmarkRepository;
import net.lantetix.phone.app.oldmvp.presenter.IVideoPlayerPresenter;
import net.lantetix.phone.database.EtDataBase;
import net.lantetix.phone.database.dao.HaveReadDao;
import net.lantetix.phone.database.entity.HaveReadEntity;
import net.lantetix.phone.database.entity.HaveReadMapper;
import net.lantetix.phone.helper.DialogHelper;
import net.lantetix.phone.helper.EtCompositeDisposable;
import net.lantetix.phone.helper.NetworkHelper;
import net.lantetix.phone.module.ServerTime;
import net.lantetix.phone.module.retrofit.CompositeCall;
import net.lantetix.phone.module.retrofit.IEtRetrofitApi;
import net.lantetix.phone.utils.CacheKeys;
import net.lantetix.phone.utils.FeatureFlags;
import net.lantetix.phone.utils.UrlUtils;
import net.lantetix.phone.widget.player.player.PlayerUtils;
import net.lantetix.phone.widget.player.player2.PlayerView;

/**
 * Implements PlayerState.Listener so that receiverHelper can deliver onNetworkChanged while it is
 * registered, which is from onStart until onStop.
 */
public class VideoPlayerPresenterImpl implements PlayerState.Listener, IVideoPlayerPresenter {

    private static final String TAG = "VideoPlayerPresenterImpl";
    /**
     * Id used only when videoList is empty; a value of 0 or below means there is no id to fetch.
     */
    private long videoId;
    /**
     * Index into videoList; prepare resets it to 0 through checkPosition when it falls outside the
     * list.
     */
    private int currentPosition;
    private PlayerView playerView;
    private VideoUrlRepository videoUrlRepository;
    private PlayerState receiverHelper;
    /**
     * Either cleared in place or swapped for the caller's own list object by setVideoList, and
     * appended to by onRelatedResult.
     */
    private ArrayList<VideoBean> videoList = new ArrayList<>(1);
    /**
     * Maps a list index to the id whose details were fetched for it. An index that has an entry
     * can be played without another detail request; retry removes the entry for the current index
     * to force a refetch.
     */
    private SparseArray<Long> positionVideoIds = new SparseArray<>();
    private TelephonyManager telephonyManager;
    private WifiManager wifiManager;
    private Handler handler;
    /**
     * Set only by markStopped and never reset here. Once set, the mobile-data prompt is suppressed
     * in both onNetworkChanged and shouldSkipPlayback.
     */
    private boolean stopped;
    private boolean nativePlayback;
    /**
     * Keeps reportPlayback to one report per started video; prepareAndStartVideo clears it for
     * each new start.
     */
    private boolean reported;
    private VideoRepo videoInfoApi;
    private CompositeCall requestManager;
    /**
     * Search results, with the current video kept at index 0 by onSearchResult;
     * getRelatedExcluding strips that entry again before showing the list.
     */
    private List<VideoBean> relatedVideos = new ArrayList<>(1);
    private CommentCountRepository commentCountApi;
    private ResourceProvider resourceProvider;
    private HaveReadDao videoDao;
    private IEtPreference memberManager;
    private VideoSource subcategoryStore;
    private io.c.b.b_2 tagSubscription;
    /**
     * Set by onPause when the current index has no fetched details, which can happen when the
     * in-flight detail request was cancelled there, so that onResume knows to fetch again.
     */
    private boolean resumePending;
    /**
     * When true, the next updateVideoInfo runs a tag search to build the playlist instead of
     * presenting at once; finishRelatedLoad clears it.
     */
    private boolean queryingRelated;
    private BookmarkRepository bookmarkRepository;
    private List<SubcategoryBean> subcategories = new ArrayList<>(1);
    private SubcategoryBean subcategory = null;
    private io.c.b.b_2 subcategorySubscription;
    private io.c.b.b_2 subcategoryToggleSubscription;
    private io.c.b.b_2 videoBookmarkSubscription;
    private io.c.b.b_2 videoToggleSubscription;
    /**
     * Needed for the favorite id that a delete request uses; without it, unsubscribing does
     * nothing.
     */
    private MemberXBookmarkSubcategoryBean subcategoryBookmark;
    /**
     * Holds the favorite id for removing the collection; prepareAndStartVideo clears it for each
     * new video.
     */
    private MemberXBookmarkVideoBean videoBookmark;
    /**
     * Set only by startFromVideo. onRelatedResult then rebuilds the whole list around the current
     * video instead of appending to it.
     */
    private boolean replacingRelated;
    /**
     * Once true, needsAdultGate returns false for every later video for the life of this
     * presenter.
     */
    private boolean adultAllowed;
    /**
     * True when the caller supplied a subcategory. matchSubcategory then skips the tag lookup;
     * startFromVideo clears it.
     */
    private boolean hasSubcategory;
    private EtCompositeDisposable disposables;
    /**
     * Both keys include hashCode so that each presenter instance cancels only its own requests.
     * Two separate keys let clearSearch cancel a user search without touching the related-by-tag
     * query.
     */
    private final String searchTagKey;
    private final String relatedTagKey;
    private SearchRepository searchApi;
    /**
     * Posted with a 500 ms delay by scheduleAutoHide and removed in onPause; when it runs it only
     * calls play on the view.
     */
    private Runnable autoHideTask = new Runnable() {
        @Override
        public void run() {
            playerView.play();
        }
    };

    /**
     * Builds the three API repositories with this class's TAG. The receiver helper, handler,
     * system managers and subcategory store are not passed in here; they arrive through setters
     * and must be set before the lifecycle calls.
     */
    public VideoPlayerPresenterImpl(PlayerView playerView, IEtRetrofitApi etRetrofitApi,
                                    IEtAppData etAppData,
                                    VideoUrlRepository videoUrlRepository,
                                    ResourceProvider resourceProvider,
                                    EtDataBase etDataBase,
                                    IEtPreference etPreferenceManager,
                                    BookmarkRepository bookmarkRepository) {
        this.playerView = playerView;
        this.videoUrlRepository = videoUrlRepository;
        this.resourceProvider = resourceProvider;
        videoDao = etDataBase.haveReadDao();
        memberManager = etPreferenceManager;
        this.bookmarkRepository = bookmarkRepository;
        requestManager = new CompositeCall();
        videoInfoApi = new VideoInfoRepo(TAG, etRetrofitApi, etAppData);
        searchApi = new SearchRepositoryImpl(TAG, etRetrofitApi, etAppData);
        commentCountApi = new CommentCountRepoImpl(TAG, etRetrofitApi, etAppData);
        // Every bookmark, subscription and history subscription is added to this container, so
        // onDestroy can dispose of all of them in one call.
        disposables = new EtCompositeDisposable(new io.c.b.a_2(), null);

        searchTagKey = CacheKeys.keyBuilder.build("search_videos_by_tag", hashCode());
        relatedTagKey = CacheKeys.keyBuilder.build("search_videos_by_tag", "2", hashCode());
    }

    @Override
    public void onStart() {
        // receiverHelper must already be set through setReceiverHelper, or this dereference fails.
        receiverHelper.register(this);
    }

    @Override
    public void onResume() {
        if (positionVideoIds.get(currentPosition) != null) { //片單中的相關影片已經有 vID 資訊，才可以播放
            // The boolean result is ignored here; the call is made only for the mobile-data prompt
            // it may show before playback resumes.
            shouldSkipPlayback();
            shareCurrentVideo();
            playerView.resumePlayback();
        } else if (resumePending) { //每次播放都會query影片資訊，如果後來沒有完成這件事情，下次resume要在繼續
            if (getVideoCount() > 0) {
                VideoBean videoBean = getVideoAt(currentPosition); //如果有 currentPosition，確認該片單該 position 的影片資訊
                if (videoBean != null) {
                    //重取 info
                    fetchVideoInfo(currentPosition, videoBean.getId());
                } else {
                    //無影片資訊，不能播放
                    playerView.onVideoUnavailable(hasNext(), true);
                }
            } else if (videoId > 0) { //如果沒有片單 -> 重查 id 的影片資訊
                fetchVideoInfo(currentPosition, videoId);
            }
        }
        // Cleared after every branch so that a later resume does not repeat the fetch. The history
        // subscription is then replaced afresh on each resume.
        resumePending = false;
        subscribeHistory();
    }

    @Override
    public void onPause() {
        // These tags match the ones used in fetchVideoInfo and fetchCommentCount. Cancelling the
        // detail request is why the next check may leave resumePending set.
        requestManager.cancel("bobuting_005");
        requestManager.cancel("fb_comment_count");

        if (positionVideoIds.get(currentPosition) == null) {
            resumePending = true;
        }
        playerView.pause();
        playerView.dismissProgress(); //清除 dialog
        // The handler is optional; without one, scheduleAutoHide never posts the task, so there is
        // nothing to remove.
        if (handler != null) {
            handler.removeCallbacks(autoHideTask);
        }
    }

    @Override
    public int getPosition() {
        return currentPosition;
    }

    @Override
    public void onStop() {
        receiverHelper.unregister(this);
    }

    @Override
    public void onDestroy() {
        // Network calls and subscriptions are stopped before playback and the store are released,
        // so no callback arrives afterwards to touch the view. subcategoryStore must have been
        // set.
        requestManager.cancelAll();
        disposables.dispose();
        playerView.stopPlayback();
        wifiManager = null;
        telephonyManager = null;
        subcategoryStore.release();
    }

    @Override
    public void setVideoList(ArrayList<VideoBean> videoList) {
        // A null or empty argument empties the current list in place. Otherwise the caller's list
        // object itself is kept, so later appends also change it. Index-to-id entries are always
        // dropped because the indexes may now point at different videos.
        if (videoList == null || videoList.size() == 0) {
            this.videoList.clear();
        } else {
            this.videoList = videoList;
        }
        positionVideoIds.clear();
    }

    @Override
    public void setPosition(int position) {
        currentPosition = position;
    }

    @Override
    public void setVideoId(long vId) {
        this.videoId = vId;
    }

    @Override
    public void setTelephonyManager(TelephonyManager telephonyManager) {
        this.telephonyManager = telephonyManager;
    }

    @Override
    public void setWifiManager(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    @Override
    public void setReceiverHelper(PlayerState receiverHelper) {
        this.receiverHelper = receiverHelper;
    }

    @Override
    public void dispatchIntent(Intent intent) {
        if (receiverHelper != null) {
            receiverHelper.handleIntent(intent);
        }
    }

    @Override
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void setNativePlayback(boolean nativePlayback) {
        this.nativePlayback = nativePlayback;
    }

    @Override
    public void setSubcategoryStore(VideoSource videoSource) {
        subcategoryStore = videoSource;
    }

    @Override
    public void markStopped() {
        stopped = true;
    }

    @Override
    public void setSubcategory(SubcategoryBean subcategory) {
        this.subcategory = subcategory;
        // Any non-null value counts as supplied and turns off tag-based subcategory matching in
        // matchSubcategory.
        hasSubcategory = this.subcategory != null;
    }

    @Override
    public void prepare() {
        // checkPosition must run first so that getVideoAt below uses an index inside the list;
        // loadSubcategories starts its one-time request in parallel.
        checkPosition();
        loadSubcategories();
        EtLog.debug(TAG, "[prepare] count: ", getVideoCount(), ", vid: ", videoId);
        if (getVideoCount() > 0) {
            VideoBean videoBean = getVideoAt(currentPosition);
            if (videoBean == null) {
                EtLog.warn(TAG, "[prepare] no media, pos: " + currentPosition);
                playerView.onVideoUnavailable(hasNext(), true); //如果影片不存在，直接允許下一集
            } else {
                // With exactly one video, its details are fetched and then a tag search grows the
                // playlist; with two or more videos the list is presented as given.
                queryingRelated = 1 == getVideoCount();
                presentVideo(currentPosition, videoBean);
                playerView.onVideoChanged(videoBean);
            }
        } else if (videoId > 0) {
            // With no list but an id, the fetched video becomes the seed of a playlist built by
            // queryRelatedByTag.
            queryingRelated = true;
            fetchVideoInfo(currentPosition, videoId);
        } else {
            EtLog.warn(TAG, "[prepare] no available list or vid");
            playerView.onVideoUnavailable(hasNext(), true); //如果影片不存在，直接允許下一集
        }
    }

    @Override
    public void retry() {
        playerView.stopPlayback();
        playerView.showPrompt(PlayerPrompt.Type.RETRY, null);
        // Removing the entry makes presentVideo fetch the details again instead of reusing the
        // earlier ones.
        positionVideoIds.remove(currentPosition);
        prepare();
    }

    /**
     * Reached from presentVideo once details exist and no adult prompt is needed, and from
     * replayAllowingAdult. The confirmation view is hidden first, then the comment count is
     * refreshed before the start.
     */
    public void playCurrentVideo() {
        playerView.showAdultConfirm(false);
        shareCurrentVideo();
        VideoBean currentVideo = getVideoAt(currentPosition);
        prepareAndStartVideo(currentPosition, currentVideo);
    }

    @Override
    public void playNext() {
        // There is no wrap-around: with 3 videos at index 2, index 3 returns null and the player
        // just pauses.
        int nextPosition = currentPosition + 1;
        VideoBean nextVideoBean = getVideoAt(nextPosition);
        if (nextVideoBean == null) {
            EtLog.debug(TAG, "[startNextVideo] no next position ", nextPosition, ", list count is ", getVideoCount());
            playerView.pause();
        } else {
            playerView.stopPlayback();
            EtLog.debug(TAG, "[startNextVideo] ", currentPosition, " -> ", nextPosition);
            currentPosition = nextPosition;
            presentVideo(nextPosition, nextVideoBean);
            playerView.onVideoChanged(nextVideoBean);
        }
    }

    @Override
    public void playNextWithTitle() {
        // The prompt reads the next title before playNext changes currentPosition; at the end of
        // the list no prompt is shown and playNext pauses.
        VideoBean nextVideoBean = getVideoAt(currentPosition + 1);
        if (nextVideoBean != null) {
            playerView.showPrompt(PlayerPrompt.Type.NEXT_VIDEO, nextVideoBean.getTitle());
        }
        playNext();
    }

    public void playPrevious() {
        // At index 0 this asks for -1, which getVideoAt maps to null, so the player pauses.
        int previousPosition = currentPosition - 1;
        VideoBean previousVideoBean = getVideoAt(previousPosition);
        if (previousVideoBean == null) {
            EtLog.debug(TAG, "[startPreviousVideo] no previous position ", previousPosition, ", list count is ", getVideoCount());
            playerView.pause();
        } else {
            playerView.stopPlayback();

            EtLog.debug(TAG, "[startPreviousVideo] ", currentPosition, " -> ", previousPosition);
            currentPosition = previousPosition;
            presentVideo(previousPosition, previousVideoBean);
            playerView.onVideoChanged(previousVideoBean);
        }
    }

    @Override
    public void playPreviousWithTitle() {
        VideoBean previousVideoBean = getVideoAt(currentPosition - 1);
        if (previousVideoBean != null) {
            playerView.showPrompt(PlayerPrompt.Type.PREV_VIDEO, previousVideoBean.getTitle());
        }
        playPrevious();
    }

    @Override
    public void replayAllowingAdult() {
        // The flag is never cleared, so after one confirmation later adult videos also skip the
        // prompt.
        adultAllowed = true;
        playCurrentVideo();
    }

    @Override
    public void playRelated(VideoBean relatedVideoBean) {
        if (relatedVideoBean == null) {
            EtLog.debug(TAG, "[startRelatedVideo] no related data, list count is ", getVideoCount());
            playerView.pause();
            return;
        }
        playerView.stopPlayback();

        // Matching uses VideoBean.equals. A bean that is not in videoList returns -1, and the
        // method exits with playback already stopped.
        int relatedPosition = videoList.indexOf(relatedVideoBean);
        if (relatedPosition == -1) {
            EtLog.warn(TAG, "[startRelatedVideo] no such video in list, id: ", relatedVideoBean.getId(),
                  ", ", relatedVideoBean.getTitle());
            return;
        }

        EtLog.debug(TAG, "[startRelatedVideo] ", currentPosition, " -> ", relatedPosition);
        currentPosition = relatedPosition;
        presentVideo(relatedPosition, relatedVideoBean);
        playerView.onVideoChanged(relatedVideoBean);
    }

    @Override
    public void startFromVideo(VideoBean videoBean) {
        hasSubcategory = false; //開始新片單，player 認為沒配置 subcategory 資訊
        replacingRelated = true; //取代原清單中的 video
        playerView.stopPlayback();
        setPosition(0); //取代原清單中的 video，所以要設為原清單的 0
        setVideoId(videoBean.getId());
        // With the list emptied, prepare takes the videoId branch with queryingRelated set, and
        // replacingRelated makes onRelatedResult rebuild the list around this video.
        setVideoList((ArrayList<VideoBean>) null);
        prepare();
    }

    @Override
    public void scheduleAutoHide() {
        // Runs only over Wi-Fi and only when a handler was supplied.
        if (handler != null && NetworkHelper.isWifiConnected(wifiManager)) {
            handler.postDelayed(autoHideTask, 500);
        }
    }

    @Override
    public void reportPlayback() {
        // Stays true until prepareAndStartVideo starts another video, so repeated calls report one
        // play only.
        if (reported) {
            return;
        }
        VideoBean videoBean = getVideoAt(currentPosition);
        if (videoBean != null) {
            reported = true;
            videoUrlRepository.reportPlay(videoBean.getId(), videoBean.getVideoType(),
                                 videoBean.getType(), videoBean.getTags());
        }
    }

    /**
     * Refreshes menu, cover, info, playlist, related list and subcategory first, then decides
     * playback. Without fetched details it fetches them, and updateVideoInfo calls back here. With
     * details it either shows the adult confirmation or plays.
     */
    private void presentVideo(int position, VideoBean videoBean) {
        updateMenuItems(videoBean);
        playerView.setCover(videoBean.getImg());
        playerView.setVideoInfo(videoBean);
        playerView.setPlaylist(videoBean, getOtherVideos(videoBean));
        playerView.setRelatedVideos(getRelatedExcluding(videoBean));
        updateSubcategory(videoBean);
        //判斷 vID，有的話，根據成人狀態決定是否顯示確認對話，否則查詢並 update
        if (positionVideoIds.get(position) == null) {
            fetchVideoInfo(position, videoBean.getId());
        } else {
            if (needsAdultGate(videoBean)) {
                playerView.showAdultConfirm(true);
            } else {
                playCurrentVideo();
            }
        }
    }

    /**
     * Returns true only when adult playback was not already allowed, the video is adult, and the
     * member settings ask for confirmation.
     */
    private boolean needsAdultGate(VideoBean videoBean) {
        if (adultAllowed || !videoBean.isAdult()) {
            return false;
        }
        return memberManager.getSettings().isAdultConfirmRequired();
    }

    /**
     * An empty slot gets the fetched bean inserted at that index; a slot holding the same id gets
     * the fresh bean. The index-to-id entry is recorded in both cases. With an empty list and
     * position 0, the bean becomes the only entry.
     */
    private void updateVideoInfo(int position, VideoBean videoBean) {
        VideoBean oldVideoBean = getVideoAt(position);
        if (oldVideoBean == null) {
            videoList.add(position, videoBean);
        } else if (Long.valueOf(oldVideoBean.getId()).equals(videoBean.getId())) {
            videoList.set(position, videoBean);
        }
        positionVideoIds.put(position, videoBean.getId());
        EtLog.debug(TAG, "[updateVideoInfo] update pos: ", position, ", current: ", currentPosition);

        // A pending related query takes precedence, and finishRelatedLoad later presents the
        // video. Otherwise only the index on screen is presented, so a late response for another
        // index updates data silently.
        if (queryingRelated) {
            queryRelatedByTag(videoBean);
        } else if (currentPosition == position) {
            presentVideo(position, videoBean);
        }
    }

    @Override
    public void startPlayback() {
        // Unlike onResume, this always fetches again, taking the id from the list entry when the
        // list has any videos and from videoId otherwise.
        long vid = 0;
        if (getVideoCount() > 0) {
            VideoBean videoBean = getVideoAt(currentPosition);
            if (videoBean != null) {
                vid = videoBean.getId();
            }
        } else if (videoId > 0) {
            vid = videoId;
        }
        if (vid > 0) {
            fetchVideoInfo(currentPosition, vid);
        } else {
            playerView.onVideoUnavailable(hasNext(), true);
        }
    }

    /**
     * The request is dropped when shouldSkipPlayback reports a stop. It is tagged "bobuting_005"
     * so that onPause can cancel it; success flows into updateVideoInfo for the same index and id
     * captured here.
     */
    private void fetchVideoInfo(final int position, final long vId) {
        if (shouldSkipPlayback()) {
            return;
        }
        EtLog.debug(TAG, "[getVideoInfo] pos: ", position, ", vId: ", vId);

        playerView.showLoading();
        videoInfoApi.getVideoInfo(vId, "bobuting_005", requestManager,
                                   new f.d_2<FrBoBuTing005RespVo>() {
                                       @Override
                                       public void a(f.b_2<FrBoBuTing005RespVo> call,
                                                                      f.m<FrBoBuTing005RespVo>
                                                                              response) {
                                           VideoBean video = VideoMapper.toVideoBean(response.e());
                                           updateVideoInfo(position, video);
                                           playerView.dismissProgress();
                                       }

                                       @Override
                                       public void a(f.b_2<FrBoBuTing005RespVo>
                                                                            call, Throwable t) {
                                           // Failure passes false as the second argument, whereas
                                           // the list-is-empty paths in prepare, onResume and
                                           // startPlayback pass true.
                                           playerView.onVideoUnavailable(hasNext(), false);
                                           playerView.dismissProgress();
                                       }
                                   });
    }

    @Override
    public void saveHistory() {
        // History is written only when the store does not already mark the id as read. The two
        // short values match the observeByType query in subscribeHistory, so the new row reaches
        // the store through that subscription.
        VideoBean videoBean = getVideoAt(currentPosition);
        if (videoBean == null) {
            return;
        }
        if (!subcategoryStore.isRead(videoBean.getId(), true)) {
            HistoryRecord historyRecord = new HistoryRecord((short) 2, videoBean.getId(), (short) 1);
            videoDao.insert(HistoryRecordMapper.toEntity(historyRecord))
                    .b(io.c.h.a_2.a())
                    .c();
        }
    }

    @Override
    public void searchVideosByTag(CharSequence key) {
        // The view enters search mode at once; both success and failure land in onSearchResult.
        playerView.setSearching(true);

        searchApi.searchByTag(key, searchTagKey, requestManager,
                new f.d_2<SearchTaggedVideosRespVo>() {
                    @Override
                    public void a(f.b_2<SearchTaggedVideosRespVo> call,
                                                     f.m<SearchTaggedVideosRespVo> response) {
                        onSearchResult(response.e(), null);
                    }

                    @Override
                    public void a(f.b_2<SearchTaggedVideosRespVo> call, Throwable t) {
                        onSearchResult(null, t);
                    }
                });
    }

    private void onSearchResult(SearchTaggedVideosRespVo resonseVo, Throwable t) {
        // A failed or empty response clears the related list and passes null to the view, so it
        // shows no related videos.
        if (t != null || resonseVo == null) { //有這個搜尋條件，卻沒有結果，應該要顯示無相關影片
            relatedVideos.clear();
            playerView.setRelatedVideos((ArrayList<VideoBean>) null);
        } else {
            // The current video is moved to the front: results [B, A, C] with A current become [A,
            // B, C] in relatedVideos, and the view receives [B, C] from getRelatedExcluding.
            List<VideoBean> videos = SearchVideoMapper.toVideoList(resonseVo);
            VideoBean videoBean = getVideoAt(currentPosition);
            removeVideo(videos, videoBean);
            videos.add(0, videoBean);
            relatedVideos = videos;
            playerView.setRelatedVideos(getRelatedExcluding(videoBean));
            playerView.showSearchResult();
        }
    }

    @Override
    public void clearSearch() {
        // Only the user-search key is cancelled; a running related-by-tag query under
        // relatedTagKey keeps going.
        relatedVideos.clear();
        requestManager.cancel(searchTagKey);
        playerView.setSearching(false);
    }

    @Override
    public void shareCurrentVideo() {
        VideoBean videoBean = getVideoAt(currentPosition);
        // Videos without a share link keep whatever comment count was shown before.
        if (videoBean != null && !TextUtils.isEmpty(videoBean.getShareLink())) {
            fetchCommentCount(videoBean.getShareLink());
        }
    }

    private void fetchCommentCount(String shareLink) {
        // Cancelling first means only the latest video's result can set the count.
        requestManager.cancel("fb_comment_count");

        final String commentCountUrl = UrlUtils.toCommentCountUrl(shareLink);
        // When no count URL can be built from the link, the count is set to 0 without a request.
        if (commentCountUrl == null) {
            onCommentCountResult(null, null);
            return;
        }
        commentCountApi.getCommentCount(commentCountUrl,
                "fb_comment_count", requestManager,
                new f.d_2<FbCommentCountRespVo>() {
                    @Override
                    public void a(f.b_2<FbCommentCountRespVo> call, f.m<FbCommentCountRespVo> response) {
                        onCommentCountResult(response.e(), null);
                    }

                    @Override
                    public void a(f.b_2<FbCommentCountRespVo> call, Throwable t) {
                        onCommentCountResult(null, t);
                    }
                });
    }

    private void onCommentCountResult(FbCommentCountRespVo fbCommentCountRespVo, Throwable t) {
        // Any failure, missing body or missing share block shows 0 instead of a stale count.
        if (t != null || fbCommentCountRespVo == null || fbCommentCountRespVo.getShare() == null) {
            playerView.setCommentCount(0);
        } else {
            playerView.setCommentCount(fbCommentCountRespVo.getShare().getCommentCount().intValue());
        }
    }

    private void queryRelatedByTag(final VideoBean videoBean) {
        // Only the first tag is searched. A video without tags skips the search and is presented
        // directly; getTags must not return null here.
        List<String> tagList = videoBean.getTags();
        if (tagList.size() == 0) {
            EtLog.warn(TAG, "[queryRelatedVideosByTag] no available tag");
            finishRelatedLoad(currentPosition, videoBean);
            return;
        }
        String firstTag = tagList.get(0);
        EtLog.debug(TAG, "[queryRelatedVideosByTag] tag: ", firstTag);

        searchApi.searchByTag(firstTag, relatedTagKey, requestManager,
                new f.d_2<SearchTaggedVideosRespVo>() {
                    @Override
                    public void a(f.b_2<SearchTaggedVideosRespVo> call,
                                                     f.m<SearchTaggedVideosRespVo> response) {
                        onRelatedResult(response.e(), null, videoBean);
                    }

                    @Override
                    public void a(f.b_2<SearchTaggedVideosRespVo> call, Throwable t) {
                        onRelatedResult(null, t, videoBean);
                    }
                });
    }

    private void onRelatedResult(SearchTaggedVideosRespVo resonseVo, Throwable t,
                                 VideoBean videoBean) {
        // Only a non-empty successful result changes the list; errors and empty results fall
        // through to finishRelatedLoad so the seed video still plays.
        if (t == null && resonseVo != null) {
            List<VideoBean> videos = SearchVideoMapper.toVideoList(resonseVo);
            if (videos.size() > 0) {
                int vidIndex = indexOfVideo(videoBean.getId(), videos);
                if (vidIndex != -1) {
                    // Example: current id 42 found at index 3 of the results. The results keep the
                    // current bean, with its fetched details, at index 3, the old list is dropped,
                    // index 3 is recorded as 42 and becomes the position, and the results become
                    // the whole list. Without replacing, the duplicate is removed and the results
                    // are appended after the existing entries.
                    if (replacingRelated) {
                        // At this point the fetched bean sits at currentPosition, put there by
                        // updateVideoInfo.
                        videos.set(vidIndex, videoList.get(currentPosition));
                        videoList.clear();
                        positionVideoIds.clear();
                        positionVideoIds.put(vidIndex, videoBean.getId());
                        setPosition(vidIndex);
                    } else {
                        videos.remove(videos.get(vidIndex));
                    }
                }
                videoList.addAll(videos);
            }
        }
        // Called on every path so that the flags are cleared and the seed video is always
        // presented.
        finishRelatedLoad(currentPosition, videoBean);
    }

    /**
     * The parameter shadows the field. Both flags are cleared before presentVideo, so any later
     * updateVideoInfo presents instead of starting another tag search.
     */
    private void finishRelatedLoad(int currentPosition, VideoBean videoBean) {
        queryingRelated = false;
        replacingRelated = false;
        presentVideo(currentPosition, videoBean);
        playerView.onVideoChanged(videoBean);
    }

    /**
     * Linear scan by id returning the first match, or -1 when none matches or the list is empty.
     */
    private int indexOfVideo(long videoId, List<VideoBean> videos) {
        int count = videos.size();
        for (int i = 0; i < count; i++) {
            VideoBean video = videos.get(i);
            if (videoId == video.getId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Native URL first when nativePlayback is on, otherwise the web URL; the nativeUrl variable
     * then holds the web URL. When both are null, nativelyPlayed ends up true and the native path
     * is prepared with a null URL, and the error below follows. Web playback saves history here;
     * native playback gets a built reporting URL.
     */
    private void prepareAndStartVideo(int position, VideoBean videoBean) {
        reported = false;

        String nativeUrl = nativePlayback ? PlayerUtils.getNativeVideoUrl(videoBean) : null;
        boolean nativelyPlayed = nativeUrl != null;
        if (nativeUrl == null) {
            nativeUrl = PlayerUtils.getWebVideoUrl(videoBean);
            nativelyPlayed = nativeUrl == null;
        }
        videoBookmark = null;

        short videoType = videoBean.getType();
        String videoUrl;
        if (nativelyPlayed) {
            videoUrl = videoUrlRepository.buildVideoUrl(videoBean.getId(), videoBean.getVideoType(),
                                                      videoType, videoBean.getTags());
            playerView.prepareNative(videoBean, nativeUrl, videoUrl, hasNext(), hasPrevious());
        } else {
            playerView.prepareWeb(videoBean, nativeUrl);
            saveHistory();
        }

        boolean noUrl = nativeUrl == null;
        if (!videoBean.hasCopyright()) {
            EtLog.warn(TAG, "[prepareAndStartVideo] no copyright for this video, pos: ", position,
                  ", type: ", videoType, ", is native: ", nativelyPlayed);
            playerView.showError(9);
        } else if (noUrl) {
            EtLog.warn(TAG, "[prepareAndStartVideo] no videoUrl, pos: ", position,
                  ", type: ", videoType, ", is native: ", nativelyPlayed);
            playerView.showError(1);
        } else {
            playerView.play();
        }
    }

    private void checkPosition() {
        // An empty list makes every index invalid, so the position falls back to 0 and getVideoAt
        // later returns null.
        if (currentPosition < 0 || currentPosition >= getVideoCount()) {
            EtLog.warn(TAG, "[checkPosition] invalid position ", currentPosition, ", list count is ", getVideoCount());
            currentPosition = 0;
        }
    }

    private void updateMenuItems(VideoBean videoBean) {
        List<Integer> menuItems = new ArrayList<>(2);
        // Item 0 needs at least two videos, and item 1 needs a non-empty share link; with one
        // video and no link, an empty menu is sent.
        if (getVideoCount() >= 2) { //至少要有兩支影片，才算有清單
            menuItems.add(0);
        }
        String shareLink = videoBean.getShareLink();
        if (!TextUtils.isEmpty(shareLink)) {
            menuItems.add(1);
        }
        playerView.setMenuItems(menuItems);
    }

    /**
     * Returns null for a negative index or one at or past the size, so callers can probe
     * currentPosition ± 1 without bounds checks.
     */
    private VideoBean getVideoAt(int deter) {
        if (deter < 0) {
            return null;
        } else if (videoList != null && videoList.size() > deter) {
            return videoList.get(deter);
        }
        return null;
    }

    private int getVideoCount() {
        return videoList != null ? videoList.size() : 0;
    }

    /**
     * Shallow copy of the playlist without the current bean, matched by equals; null when the list
     * is empty.
     */
    private ArrayList<VideoBean> getOtherVideos(VideoBean currentVideoBean) {
        ArrayList<VideoBean> videos = null;
        if (getVideoCount() > 0) {
            videos = (ArrayList<VideoBean>) videoList.clone();
            videos.remove(currentVideoBean);
        }
        return videos;
    }

    /**
     * Copy of relatedVideos without the entry whose id matches the current video, or null when
     * there are no related videos.
     */
    private ArrayList<VideoBean> getRelatedExcluding(VideoBean currentVideoBean) {
        if (relatedVideos.size() > 0) {
            ArrayList<VideoBean> relatedList = (ArrayList<VideoBean>) new ArrayList<>(relatedVideos).clone();
            removeVideo(relatedList, currentVideoBean);
            return relatedList;
        }
        return null;
    }

    /**
     * Removes only the first entry with a matching id; does nothing for a null video or an empty
     * list.
     */
    private void removeVideo(List<VideoBean> videos, VideoBean currentVideoBean) {
        if (currentVideoBean != null && videos.size() > 0) {
            long id = currentVideoBean.getId();
            VideoBean objectToRemove = null;
            for (VideoBean videoBean : videos) {
                if (videoBean.getId() == id) {
                    objectToRemove = videoBean;
                    break;
                }
            }
            if (objectToRemove != null) {
                videos.remove(objectToRemove);
            }
        }
    }

    private boolean hasPrevious() {
        return currentPosition > 0;
    }

    /**
     * With 3 videos, index 1 gives 2 < 3, true; index 2 gives 3 < 3, false.
     */
    private boolean hasNext() {
        return currentPosition + 1 < getVideoCount();
    }

    @Override
    public void onNetworkChanged(NetworkInfo.State state, int type, int subType) {
        if (!memberManager.getSettings().isMobilePromptDisabled()) {
            // The prompt is considered only when prompts are enabled, state is CONNECTED, type
            // equals 1, subType differs from 1, and markStopped has not been called.
            if (state == NetworkInfo.State.CONNECTED && 1 == type) {
                if (1 != subType && !stopped)
                    handleMobileDataPrompt(false);
            }
        }
    }

    private void handleMobileDataPrompt(boolean continuePlay) {
        // The shown flag is saved only when the view reports that the dialog was displayed, so
        // once saved the dialog does not appear again while the setting stays true.
        if (!memberManager.getSettings().isMobilePromptShown() && playerView.showMobileDataDialog(continuePlay)) {
            memberManager.getSettings().setMobilePromptShown(true);
        }
    }

    /**
     * 必要時提示行動網路播放，回傳是否已停止播放
     */
    private boolean shouldSkipPlayback() {
        // Returns false when already stopped or when prompts are disabled. Otherwise it refreshes
        // network state, may prompt, and returns stopped read again, which is true only if stopped
        // became set during the prompt.
        boolean promptDisabled = memberManager.getSettings().isMobilePromptDisabled();
        if (!stopped && !promptDisabled) {
            receiverHelper.updateState();
            if (receiverHelper.isMobileConnected() && !receiverHelper.isWifiConnected()) {
                handleMobileDataPrompt(true);
            }
            return stopped;
        }
        return false;
    }

    /* DB */
    private void subscribeHistory() {
        // The previous subscription is removed before resubscribing, so repeated onResume calls do
        // not stack observers. Read ids go to the store, and an error replaces them with null.
        disposables.remove(tagSubscription);
        tagSubscription = videoDao.observeByType((short) 2, (short) 1).b(io.c.h.a_2.a())
                .a(io.c.a.b.a_2.a())
                .a(new io.c.d.f_2() {
                    @Override
                    public void accept(Object o) throws Exception {
                        List<HaveReadEntity> haveReadEntities = (List<HaveReadEntity>) o;
                        subcategoryStore.setReadIds(HaveReadMapper.toIds(haveReadEntities), true);
                    }
                }, new io.c.d.f_2() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Throwable t = (Throwable) o;
                        subcategoryStore.setReadIds((List) null, true);
                    }
                });
        disposables.add(tagSubscription);
    }

    private void subscribeSubcategoryBookmark(SubcategoryBean subcategoryBean) {
        // Without a subcategory the view is marked unsubscribed without a query.
        if (subcategoryBean == null) {
            playerView.setSubscribed(false);
        } else {
            disposables.remove(subcategorySubscription);
            subcategorySubscription = bookmarkRepository.getSubcategoryBookmark(subcategoryBean.getId())
                    .b(io.c.h.a_2.a())
                    .a(io.c.a.b.a_2.a())
                    .a(new io.c.d.f_2() {
                        @Override
                        public void accept(Object o) throws Exception {
                            MemberXBookmarkSubcategoryBean subcategoryBookmark = (MemberXBookmarkSubcategoryBean) o;
                            VideoPlayerPresenterImpl.this.subcategoryBookmark = subcategoryBookmark;
                            playerView.setSubscribed(true);
                        }
                    }, new io.c.d.f_2() {
                        @Override
                        public void accept(Object o) throws Exception {
                            Throwable t = (Throwable) o;
                            playerView.setSubscribed(false);
                        }
                    });
            disposables.add(subcategorySubscription);
        }
    }

    @Override
    public void subscribeVideoBookmark(VideoBean videoBean) {
        // On error only the view changes to not collected; the videoBookmark field keeps its
        // value.
        disposables.remove(videoBookmarkSubscription);
        videoBookmarkSubscription = bookmarkRepository.getVideoBookmark(videoBean.getId())
                .b(io.c.h.a_2.a())
                .a(io.c.a.b.a_2.a())
                .a(new io.c.d.f_2() {
                    @Override
                    public void accept(Object o) throws Exception {
                        MemberXBookmarkVideoBean bookmarkVideoBean = (MemberXBookmarkVideoBean) o;
                        VideoPlayerPresenterImpl.this.videoBookmark = bookmarkVideoBean;
                        playerView.setCollected(true);
                    }
                }, new io.c.d.f_2() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Throwable t = (Throwable) o;
                        playerView.setCollected(false);
                    }
                });
        disposables.add(videoBookmarkSubscription);
    }

    @Override
    public void onCreate() {
    }

    private void loadSubcategories() {
        // Runs once per presenter when the fetch succeeds and returns tabs. A failure or missing
        // tabs leaves the list empty, so the next prepare requests again.
        if (!subcategories.isEmpty()) {
            return;
        }
        final String TAG_ALL_SUBCATEGORIES = "bobuting_003";

        videoInfoApi.getAllSubcategories(TAG_ALL_SUBCATEGORIES, requestManager,
                new f.d_2<FrBoBuTing003RespVo>() {
                    @Override
                    public void a(f.b_2<FrBoBuTing003RespVo> call, f.m<FrBoBuTing003RespVo> response) {
                        FrBoBuTing003RespVo frBoBuTing003RespVo = response.e();
                        if (frBoBuTing003RespVo != null) {
                            List<FrBoBuTing003RespVo.Item> tabs = frBoBuTing003RespVo.getTabs();
                            if (tabs != null) {
                                subcategories = SubcategoryMapper.toSubcategoryList(tabs);
                                // presentVideo may already have run before this list arrived, so
                                // matching is redone for the current video now that titles are
                                // available.
                                updateSubcategory(getVideoAt(currentPosition));
                            }
                        }
                    }

                    @Override
                    public void a(f.b_2<FrBoBuTing003RespVo> call, Throwable t) {
                        EtLog.warn(TAG, "[getAllSubcategories][onFailure]");
                    }
                });
    }

    private void updateSubcategory(VideoBean videoBean) {
        // The view and bookmark query are updated only when matchSubcategory reports a change, or
        // always when a subcategory was supplied or the video is null.
        if (matchSubcategory(videoBean)) {
            playerView.setSubcategory(subcategory);
            subscribeSubcategoryBookmark(subcategory);
        }
    }

    private boolean matchSubcategory(VideoBean videoBean) {
        // Returns true without a lookup, so a supplied subcategory is pushed to the view on every
        // presentVideo.
        if (hasSubcategory || videoBean == null) {
            return true;
        }
        SubcategoryBean newSubcategory = null;
        List<String> tags = videoBean.getTags();
        // Example: tags ["Drama"] with a subcategory titled "Drama" selects that bean. If it
        // differs from the current one, it is stored and true is returned; a missing title yields
        // null, which also counts as a change from a non-null subcategory.
        if (!tags.isEmpty()) {
            String firstTag = tags.get(0);
            if (!TextUtils.isEmpty(firstTag)) {
                newSubcategory = findSubcategoryByTitle(firstTag);
            }
        }
        boolean changed = DialogHelper.isDifferent(newSubcategory, subcategory);
        if (changed) {
            subcategory = newSubcategory;
        }
        return changed;
    }

    /**
     * Exact, case-sensitive title match that returns the first hit, or null.
     */
    private SubcategoryBean findSubcategoryByTitle(String newTag) {
        if (subcategories != null) {
            for (SubcategoryBean sb : subcategories) {
                if (newTag.equals(sb.getTitle())) {
                    return sb;
                }
            }
        }
        return null;
    }

    @Override
    public void toggleSubscription(boolean shouldSubscribe) {
        // Without a current subcategory nothing happens. Any earlier toggle handle goes through
        // its a() call before the login check, even when the user turns out not to be logged in.
        if (subcategory != null) {
            if (subcategoryToggleSubscription != null) {
                subcategoryToggleSubscription.a();
            }
            if (!FeatureFlags.Login.isLoggedIn(AppServices.ComponentProvider.getAccountManager())) {
                return;
            }
            if (shouldSubscribe) {
                playerView.showProgress(resourceProvider.getString(R.string.progress_loading2));
                // The bookmark carries the server time and the subcategory's first-video update
                // time.
                long collectTime = ServerTime.now();

                subcategoryToggleSubscription = bookmarkRepository.addSubcategoryBookmark(subcategory.getId(),
                        subcategory.getFirstVideoUpdateTime(), collectTime)
                        .b(io.c.h.a_2.a())
                        .a(io.c.a.b.a_2.a())
                        .a(new io.c.d.f_2() {
                            @Override
                            public void accept(Object o) throws Exception {
                                playerView.dismissProgress(); //隱藏進度框
                                MemberXBookmarkSubcategoryBean subcategoryBookmark = (MemberXBookmarkSubcategoryBean) o;
                                VideoPlayerPresenterImpl.this.subcategoryBookmark = subcategoryBookmark;
                                playerView.setSubscribed(true);
                                playerView.showToast(resourceProvider.getString(R.string.subscription));
                            }
                        }, new io.c.d.f_2() {
                            @Override
                            public void accept(Object o) throws Exception {
                                Throwable t = (Throwable) o;
                                playerView.dismissProgress();
                                onSubscriptionError(4111, t);
                            }
                        });
                disposables.add(subcategoryToggleSubscription);
            } else {
                // Removal needs the favorite id from a loaded bookmark; without one, no request or
                // progress is shown.
                if (subcategoryBookmark != null) {
                    playerView.showProgress(resourceProvider.getString(R.string.progress_loading2));
                    subcategoryToggleSubscription = bookmarkRepository.deleteBookmark(FeatureFlags.Login.getSubcategoryFavoriteType(),
                            subcategoryBookmark.getFavoriteId())
                            .b(io.c.h.a_2.a())
                            .a(io.c.a.b.a_2.a())
                            .a(new io.c.d.f_2() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    playerView.dismissProgress();
                                    MemberXBaseRespVo baseRespVo = (MemberXBaseRespVo) o;
                                    VideoPlayerPresenterImpl.this.subcategoryBookmark = null;
                                    playerView.setSubscribed(false);
                                    playerView.showToast(resourceProvider.getString(R.string.cancelled_subscription));
                                }
                            }, new io.c.d.f_2() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    Throwable t = (Throwable) o;
                                    playerView.dismissProgress();
                                    onSubscriptionError(4112, t);
                                }
                            });
                    disposables.add(subcategoryToggleSubscription);
                }
            }
        }
    }

    /**
     * API errors show a message chosen by id, and other failures show the throwable's text. The
     * bookmark is then queried again so the subscribed state matches the server after the failed
     * toggle.
     */
    private void onSubscriptionError(int messageId, Throwable t) {
        if (t instanceof ApiException.ApiError) {
            playerView.showApiError(messageId);
        } else {
            playerView.showErrorText(t.getMessage());
        }
        subscribeSubcategoryBookmark(subcategory);
    }

    @Override
    public void toggleCollection(boolean shouldCollect) {
        // Acts on the video at the current index and does nothing when there is none.
        VideoBean videoBean = getVideoAt(getPosition());
        if (videoBean == null) {
            return;
        }

        if (videoToggleSubscription != null) {
            videoToggleSubscription.a();
        }
        if (shouldCollect) {
            playerView.showProgress(resourceProvider.getString(R.string.progress_loading2));
            long time = ServerTime.now();

            videoToggleSubscription = bookmarkRepository.addVideoBookmark(videoBean, time)
                    .b(io.c.h.a_2.a())
                    .a(io.c.a.b.a_2.a())
                    .a(new io.c.d.f_2() {
                        @Override
                        public void accept(Object o) throws Exception {
                            playerView.dismissProgress();
                            MemberXBookmarkVideoBean bookmarkVideoBean = (MemberXBookmarkVideoBean) o;
                            videoBookmark = bookmarkVideoBean;
                            playerView.setCollected(true);
                            playerView.showToast(resourceProvider.getString(R.string.collected));
                        }
                    }, new io.c.d.f_2() {
                        @Override
                        public void accept(Object o) throws Exception {
                            Throwable t = (Throwable) o;
                            playerView.dismissProgress();
                            onCollectionError(4109, t);
                        }
                    });
            disposables.add(videoToggleSubscription);
        } else {
            // Removing needs the favorite id from videoBookmark, which subscribeVideoBookmark or a
            // successful add fills.
            if (videoBookmark != null) {
                playerView.showProgress(resourceProvider.getString(R.string.progress_loading2));
                videoToggleSubscription = bookmarkRepository.deleteBookmark(FeatureFlags.Login.getVideoFavoriteType(), videoBookmark.getFavoriteId())
                        .b(io.c.h.a_2.a())
                        .a(io.c.a.b.a_2.a())
                        .a(new io.c.d.f_2() {
                            @Override
                            public void accept(Object o) throws Exception {
                                playerView.dismissProgress();
                                MemberXBaseRespVo baseRespVo = (MemberXBaseRespVo) o;
                                VideoPlayerPresenterImpl.this.videoBookmark = null;
                                playerView.setCollected(false);
                                playerView.showToast(resourceProvider.getString(R.string.cancelled_collection));
                            }
                        }, new io.c.d.f_2() {
                            @Override
                            public void accept(Object o) throws Exception {
                                Throwable t = (Throwable) o;
                                playerView.dismissProgress();
                                onCollectionError(4110, t);
                            }
                        });
                disposables.add(videoToggleSubscription);
            }
        }
    }

    /**
     * Same pattern as onSubscriptionError, but it queries the video bookmark for the current index
     * again; if that index has no video, the call receives null.
     */
    private void onCollectionError(int messageId, Throwable t) {
        if (t instanceof ApiException.ApiError) {
            playerView.showApiError(messageId);
        } else {
            playerView.showErrorText(t.getMessage());
        }
        subscribeVideoBookmark(getVideoAt(getPosition()));
    }
}
