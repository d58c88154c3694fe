/*
 * Runs the video detail screen. onCreate reads the launching Intent extras, builds the
 * repositories and a VideoPlayerPresenterImpl, wires the views, configures the presenter through
 * setters and only then calls loadVideo. The presenter answers through this activity's show*,
 * play* and update* methods. These put either a native VideoPlayerLayer or a plain WebView into
 * videoFrame and fill a ViewPager of related-video and comment tabs, over which a tag search panel
 * can open. Playback listeners feed state back to the presenter, retry content errors a bounded
 * number of times and move on to the next video when one ends. Back handling closes popups,
 * fullscreen and tag search in turn before it writes the play position, media index and tracker
 * info into the result Intent.
 */
package net.lantetix.phone.app.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.Timeline;
import com.google.android.gms.analytics.HitBuilders;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lantetix.module.common.SdkVersion;
import net.lantetix.module.common.log.Logger;
import net.lantetix.module.common.resource.IEtStringRes;
import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.ConfigBean;
import net.lantetix.phone.app.model.data.bean.SubcategoryBean;
import net.lantetix.phone.app.model.data.bean.VideoBean;
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo;
import net.lantetix.phone.app.model.repository.api.CommentApiModel;
import net.lantetix.phone.app.model.repository.api.HitPvApiModel;
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel;
import net.lantetix.phone.app.model.repository.combined.impl.CommonRepository;
import net.lantetix.phone.app.model.repository.local.impl.BookmarkRepository;
import net.lantetix.phone.app.model.repository.local.impl.ProgramRepository;
import net.lantetix.phone.app.model.repository.local.impl.VideoSource;
import net.lantetix.phone.app.oldmvp.presenter.IVideoPlayerPresenter;
import net.lantetix.phone.app.oldmvp.presenter.impl.VideoPlayerPresenterImpl;
import net.lantetix.phone.core.component.AppServices;
import net.lantetix.phone.core.component.IEtAppData;
import net.lantetix.phone.core.component.IEtPreference;
import net.lantetix.phone.core.component.PlayerState;
import net.lantetix.phone.core.tracking.PlayerTracker;
import net.lantetix.phone.database.EtDataBase;
import net.lantetix.phone.helper.DialogHelper;
import net.lantetix.phone.helper.IntentHelper;
import net.lantetix.phone.module.dialog.AdultMaskCallback;
import net.lantetix.phone.module.dialog.ConfirmDialog;
import net.lantetix.phone.module.dialog.DialogActionListener;
import net.lantetix.phone.module.image.EtImageLoader;
import net.lantetix.phone.module.retrofit.IEtRetrofitApi;
import net.lantetix.phone.module.web.EtWebViewClient;
import net.lantetix.phone.module.web.PopupWebChromeClient;
import net.lantetix.phone.util.AnalyticsHelper;
import net.lantetix.phone.util.ContextUtils;
import net.lantetix.phone.util.FeatureFlags;
import net.lantetix.phone.util.GaLabelBuilder;
import net.lantetix.phone.util.UrlUtils;
import net.lantetix.phone.widget.BaseTextView;
import net.lantetix.phone.widget.CircularPrefixView;
import net.lantetix.phone.widget.ImageTarget;
import net.lantetix.phone.widget.ProgramIntroView;
import net.lantetix.phone.widget.ProgramTagLayout;
import net.lantetix.phone.widget.TagSearchView;
import net.lantetix.phone.widget.WarningPageView;
import net.lantetix.phone.widget.common.TagSearchPanel;
import net.lantetix.phone.widget.etview.impl.EtLottieToggleView;
import net.lantetix.phone.widget.player.player.PlayerController;
import net.lantetix.phone.widget.player.player.VideoPlayerFactory;
import net.lantetix.phone.widget.player.player.core.PlayerCallbacks;
import net.lantetix.phone.widget.player.player.core.PlayerVideoItem;
import net.lantetix.phone.widget.player.player.core.VideoPlayerLayer;
import net.lantetix.phone.widget.player.player.layer.control.ControlLayer;
import net.lantetix.phone.widget.player.player2.PlayerHost;
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase;
import net.lantetix.phone.widget.recyclerview.adapter.VideoListAdapter;
import net.lantetix.phone.widget.recyclerview.decoration.SpacingItemDecoration;

/**
 * {@link Activity} for video player.
 */
public class EtVideoPlayerActivity
        extends BaseActivity
        implements ControlLayer.Callback, PlayerHost {

    private static final String TAG = "EtVideoPlayerActivity";
    /**
     * Tab types serve as keys in the SparseArray that VideoPagerAdapter holds and as indices into
     * loadedTabs. TAB_TYPES_SIZE must stay one above the largest type so that loadedTabs[type]
     * stays in range.
     */
    private static final int TAB_TYPE_RELATED_VIDEO = 0;
    private static final int TAB_TYPE_COMMENT = 1;
    private static final int TAB_TYPES_SIZE = 2;

    private VideoPagerAdapter pagerAdapter;
    private ViewPager viewPager;

    private ProgramIntroView introView;
    private View subcategoryFollowView;
    private CircularPrefixView subcategoryAvatar;
    private BaseTextView subcategoryTitleView;
    private EtLottieToggleView followButton;
    private View adultContainer;
    private View adultComponentContainer;
    private AlertDialog adultDialog;
    private EtImageLoader imageLoader;
    private ImageTarget<ImageView, Drawable> coverTarget;
    private RelativeLayout rootLayout;
    private ImageButton backButton;
    private ImageView coverImageView;
    private ProgressBar loadingProgressBar;
    private TabLayout tabLayout;
    private AppBarLayout appBarLayout;
    /**
     * Shared by the initial item set in onCreate and by every player built in showNativePlayer.
     * Its PvTrackerInfo goes back to the caller in the result Intent.
     */
    private PlayerController<PlayerVideoItem> playerController;

    /**
     * Read once by showTabs to open the comment tab, then cleared so later showTabs calls for
     * other videos stay on the default tab.
     */
    private boolean isFromComment;
    private String gaScreenName;
    /**
     * One flag per tab type, set by trackPageView once that tab's screen view is sent for the
     * current video. onVideoChanged clears it, so each tab is reported at most once per video.
     */
    private boolean[] loadedTabs = new boolean[TAB_TYPES_SIZE];
    private String categoryName;
    /**
     * True when the Intent carried non-empty tag text. showTabs clears it after starting that
     * search once.
     */
    private boolean showTagSearch;
    private boolean fromSearch;
    private VideoSource videoSource;
    private String subcategoryTitleText;
    /**
     * Sent as the referrer with the first DMP page report only. reportVideoView nulls it
     * afterwards, so later videos report no referrer.
     */
    private String dmpReferrerUri;
    private IEtAppData appData;

    private VideoListAdapter taggedVideosAdapter;
    private TagSearchPanel tagSearchView;
    /**
     * Set by doTagSearch and cleared by closeListener. It decides back handling, whether a
     * finished video advances, which tab showTabs opens and the GA screen names.
     */
    private boolean isTagSearching;
    private CharSequence searchTag;

    /**
     * Built in doTagSearch as "subcategory/video title/tag/" and prefixed to the tapped video's
     * title in the tag search GA hit.
     */
    private String tagSearchGaPrefix;
    /**
     * Created when the comment page is instantiated. handleBackPressed closes its popup before it
     * handles anything else.
     */
    private PopupWebChromeClient commentPopupHelper;
    /**
     * Item behind the latest native player. releasePlayer does not clear it, and the retry paths
     * read its video id.
     */
    private PlayerVideoItem currentVideoItem;
    /**
     * playerLayer and webView are never both set after a show call, because showNativePlayer and
     * showWebPlayer each call releasePlayer before creating their own view.
     */
    private VideoPlayerLayer playerLayer;
    private WebView webView;
    /**
     * Non-null only while a page in the web player shows a fullscreen custom view. exitCustomView
     * notifies it and clears it.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    private IVideoPlayerPresenter presenter;
    private IHitPvApiModel videoRepository;

    /**
     * True when the last state change came from the content listener and false when it came from
     * the ad listener. Fullscreen enter and exit send orientation events only while it is true.
     */
    private boolean isPlayerForeground = true;
    /**
     * Id of the video being retried, where 0 means none. It is set by the retry button and the
     * error dialog, and cleared when showNativePlayer builds a player for that same id.
     */
    private long retryVideoId = 0;
    /**
     * Taken from the Intent, -1 when absent. The first buffering state of the content player seeks
     * to it if it is positive and then sets it to -1, so the seek happens once.
     */
    private long continuePlayPosition;
    private boolean introTracked;
    /**
     * Captured in onPause from playerLayer.isPlaying() and consumed by the next onResume.
     */
    private boolean resumePlayerOnResume;

    /**
     * retryCount counts the automatic resumes after content errors and returns to 0 on the ready
     * state or when an error is shown. isRetrying makes onError ignore further errors until
     * playVideo clears it.
     */
    private int retryCount = 0;
    private boolean isRetrying = false;

    public EtVideoPlayerActivity() {
        super();
    }

    /**
     * The setters on the presenter must all run before loadVideo at the end, because loading needs
     * the managers, media list, position and subcategory. Without a list and without a jump id,
     * the problem is logged and the activity finishes before anything is shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_video_details);
        IEtRetrofitApi retrofitApi = AppServices.Companion.getRetrofitApi();
        appData = AppServices.Companion.getAppData();
        EtDataBase etDataBase = AppServices.Companion.getDatabase();
        IEtPreference siteSetting = AppServices.Companion.getPreference();
        siteSetting.getVideoSetting().setVideoPlayerUsed(true);
        IEtStringRes stringRes = AppServices.Companion.getStringRes();
        imageLoader = EtImageLoader.Companion.with(this);

        ProgramRepository programRepository =
                new ProgramRepository(
                        "EtVideoPlayerActivity", AppServices.Companion.getPreference(),
                        appData);
        videoRepository =
                new HitPvApiModel("EtVideoPlayerActivity", retrofitApi, appData);
        CommentApiModel commentRepository =
                new CommentApiModel(
                        "EtVideoPlayerActivity", memberManager, retrofitApi, appData);
        BookmarkRepository bookMarkRepo =
                new BookmarkRepository(
                        "EtVideoPlayerActivity",
                        etDataBase, memberManager);
        CommonRepository commonRepository =
                new CommonRepository(
                        "EtVideoPlayerActivity", commentRepository, bookMarkRepo);
        // The presenter gets this activity as its view, and that is how it drives the show*, play*
        // and update* methods below.
        presenter =
                new VideoPlayerPresenterImpl(
                        this, retrofitApi, appData, programRepository, stringRes,
                        etDataBase, siteSetting, commonRepository);
        // One VideoSource is shared by the presenter, the tag search list adapter and the related
        // list adapter.
        videoSource = new VideoSource();

        rootLayout = (RelativeLayout) findViewById(R.id.video_root);
        playerParent = (FrameLayout) findViewById(R.id.player_parent);
        videoFrame = (FrameLayout) findViewById(R.id.video_frame);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        coverImageView = (ImageView) findViewById(R.id.video_cover);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        loadingProgressBar = (ProgressBar) findViewById(R.id.fb_login_progress_bar);

        // The on-screen back button goes through goBack, which passes keepReplayPosition=true.
        // Hardware back passes false, so only hardware back closes the tag search panel before
        // leaving.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EtVideoPlayerActivity.this.goBack();
            }
        });

        introView = (ProgramIntroView) findViewById(R.id.intro_root);
        introView.setTagClickListener(tagClickListener);
        // Called on every expand or collapse. The GA event is sent only for user actions, but
        // trackIntroView runs for all of them, so an expansion made by the code is still reported
        // once per video.
        introView.setViewExpandedListener(new ProgramIntroView.ViewExpandedListener() {
            @Override
            public void onViewExpanded(boolean isExpanded, boolean byUser) {
                if (currentVideoItem != null) {
                    if (byUser) {
                        String gaLabel =
                                GaLabelBuilder.build(
                                        subcategoryTitleText,
                                        Long.valueOf(currentVideoItem.getId()),
                                        currentVideoItem.getTitle());
                        if (isExpanded) {
                            AnalyticsHelper.sendEvent(getString(R.string.ga_video_intro_expand), gaLabel);
                        } else {
                            AnalyticsHelper
                                    .sendEvent(getString(R.string.ga_video_intro_collapse), gaLabel);
                        }
                    }
                    trackIntroView();
                }
            }
        });

        // Both calls create views that onDestroy and the fullscreen handlers dereference without
        // null checks, so they must run in onCreate.
        initTagSearch();
        initFollowButton();

        pagerAdapter = new VideoPagerAdapter();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps every page of the at most two tabs instantiated. destroyItem is then
        // not called while swiping, and the comment WebView keeps its loaded page.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(pageChangeListener);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setBackgroundColor(
                ContextCompat.getColor(this, R.color.video_player_tab_bar_background));
        // Tab titles come from VideoPagerAdapter.getPageTitle and are refreshed whenever the
        // adapter's notifyDataSetChanged runs.
        tabLayout.setupWithViewPager(viewPager);

        adultContainer = findViewById(R.id.adult_container);
        adultComponentContainer = findViewById(R.id.adult_component_container);
        findViewById(R.id.adult_positive_btn).setOnClickListener(adultClickListener);
        findViewById(R.id.adult_negative_btn).setOnClickListener(adultClickListener);

        appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        final CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        // Replacing the Behavior with one whose canDrag always returns true lets the user drag the
        // app bar itself to collapse or expand it.
        AppBarLayout.Behavior behavior = new AppBarLayout.Behavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return true;
            }
        });
        layoutParams.setBehavior(behavior);

        Intent intent = getIntent();
        // The list arrives as a Serializable and is cast to ArrayList<VideoBean> further down. The
        // instanceof check near the end of onCreate decides whether the list is usable.
        Serializable serializableExtra = intent.getSerializableExtra("net.lantetix.phone.MediaList");
        long jumpItemId = intent.getLongExtra("key_jump_item_id", 0);
        fromSearch = intent.getBooleanExtra("key_is_from_search", false);
        gaScreenName =
                intent.getStringExtra("net.lantetix.phone.GaScreenName");
        SubcategoryBean subcategoryBean =
                (SubcategoryBean) intent.getParcelableExtra("net.lantetix.phone.SubcategoryBean");
        categoryName = intent.getStringExtra("net.lantetix.phone.Category");
        showTagSearch = !TextUtils.isEmpty(
                intent.getStringExtra("net.lantetix.phone.ShowTagSearch"));
        // -1 when the extra is missing. Only positive values later cause a seek or are returned
        // unchanged by handleBackPressed.
        continuePlayPosition =
                intent.getLongExtra("net.lantetix.phone.ContinuePlayPosition", -1);
        // Must be a valid index into mediaList when both the list and the tracker info are
        // present, because mediaList.get is called with it below.
        int mediaPosition = intent.getIntExtra("net.lantetix.phone.MediaPosition", 0);
        ArrayList<VideoBean> mediaList = (ArrayList<VideoBean>) serializableExtra;
        PlayerController.PvTrackerInfo pvTrackerInfo =
                (PlayerController.PvTrackerInfo) intent.getParcelableExtra("net.lantetix.phone.PvTrackerInfo");
        isFromComment = intent.getBooleanExtra("net.lantetix.phone.IsIntoComment", false);
        launchType = intent.getIntExtra("key_launch_type", 0);
        dmpReferrerUri = intent.getStringExtra("net.lantetix.phone.DmpReferrerUri");
        if (subcategoryBean != null) {
            subcategoryTitleText = subcategoryBean.getTitle();
        }
        // A missing config counts as the native player being disabled.
        final ConfigBean configBean = AppServices.Companion.getAppData().getConfig();
        boolean isNativePlayerEnabled = configBean != null && configBean.isNativePlayerEnabled();
        WifiManager wifiManager = (WifiManager) getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        PlayerState playerState = AppServices.Companion.getPlayerState();

        playerController = new PlayerController<>();
        playerController.setCategoryName(subcategoryTitleText);
        // The controller gets an initial item only when both the list and the tracker info came
        // in. Otherwise its first item comes from showNativePlayer.
        if (mediaList != null && pvTrackerInfo != null) {
            PlayerVideoItem videoItem =
                    VideoPlayerFactory.create(
                            mediaList.get(mediaPosition),
                            null);
            playerController.setVideoItem(videoItem);
            playerController.setPvTrackerInfo(pvTrackerInfo);
        }

        presenter.setWifiManager(wifiManager);
        presenter.setTelephonyManager(telephonyManager);
        presenter.setPlayerState(playerState);
        presenter.setHandler(new Handler());
        presenter.setNativePlayerEnabled(isNativePlayerEnabled);
        presenter.setVideoSource(videoSource);
        if (showTagSearch) {
            presenter.enableTagSearch();
        }
        presenter.setMediaPosition(mediaPosition);
        presenter.setJumpItemId(jumpItemId);
        presenter.setMediaList(mediaList);
        presenter.setSubcategory(subcategoryBean);
        // Loading goes ahead when the extra really is an ArrayList or a jump id was given. In the
        // jump case the presenter gets a null list.
        if (serializableExtra instanceof ArrayList || jumpItemId != 0) {
            presenter.loadVideo();
            // The intro starts collapsed, so trackIntroView reports nothing until it is expanded.
            introView.setExpand(false);
        } else {
            RuntimeException exception = new RuntimeException("JIRA#512, no list");
            Logger.report(exception);
            Logger.error(TAG, "[onCreate] JIRA#512: " + exception);
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        // The flag is read and cleared before presenter.onResume, so one pause can resume the
        // player only once. The player resumes only if it was playing at pause time.
        boolean needToResumePlayer = resumePlayerOnResume;
        resumePlayerOnResume = false;
        presenter.onResume();
        if (needToResumePlayer) {
            presenter.resumePlayer();
        }
        pagerAdapter.resumeWebView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // With isPaused true, showPlayerError and showErrorDialog return early, so no error UI
        // appears in the background. Any open error dialog is dismissed here.
        isPaused = true;
        // With only a web player there is no playerLayer. The flag then keeps the false value that
        // onResume left.
        if (playerLayer != null) {
            resumePlayerOnResume = playerLayer.isPlaying();
        }
        pagerAdapter.pauseWebView();
        presenter.onPause();
        DialogHelper.dismissDialog(errorDialog);
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The comment WebView is destroyed before the presenter shuts down. The listener resets
        // drop the references that the tag panel and follow button hold to this activity.
        pagerAdapter.destroyWebView();
        presenter.onDestroy();
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        tagSearchView.setReloadButtonClickListener(null);
        followButton.setListener(null);
    }

    /**
     * Because true is passed, the back button leaves the screen even during a tag search, after
     * writing the result. The superclass runs only when handleBackPressed did not consume the
     * press.
     */
    @Override
    protected void goBack() {
        if (!handleBackPressed(true)) {
            super.goBack();
        }
    }

    /**
     * Picks the main-page destination from whether the screen was opened from search. The numbers
     * and the category key are passed through as they are.
     */
    @Override
    protected void openMainPage(Intent resultIntent) {
        if (fromSearch) {
            MainPageActivity.Destination.Companion.forTab(3).applyTo(resultIntent);
        } else {
            MainPageActivity.Destination.Companion.forTabAndCategory(1, "k")
                    .applyTo(resultIntent);
        }
    }

    @Override
    public void onBackPressed() {
        if (!handleBackPressed(false)) {
            super.onBackPressed();
        }
    }

    /**
     * The follow row is shown only when the bookmark feature flag is on. A toggle either updates
     * the follow state through the presenter or, if the user is logged out, asks for login with a
     * code that depends on the toggle direction. The GA event is sent in both cases, labelled with
     * the subcategory title and the intro string joined with no separator.
     */
    private void initFollowButton() {
        subcategoryFollowView = findViewById(R.id.subcategory_follow);
        subcategoryAvatar = (CircularPrefixView) findViewById(R.id.avatar);
        subcategoryTitleView = (BaseTextView) findViewById(R.id.subcategory_title);
        followButton = (EtLottieToggleView) findViewById(R.id.follow_btn);
        if (FeatureFlags.BookmarkFlag.isEnabled(AppServices.Companion.getAppData())) {
            followButton.setVisibility(View.VISIBLE);
            followButton.setListener(new EtLottieToggleView.OnToggleListener() {
                @Override
                public boolean onToggle(boolean state) {
                    if (memberManager.isLoggedIn()) {
                        presenter.updateFollow(state);
                    } else {
                        int loginData;
                        if (state) {
                            loginData = 4111;
                        } else {
                            loginData = 4112;
                        }
                        requestLogin(loginData);
                    }
                    String tagLabel =
                            String.format(
                                    "%s%s", subcategoryTitleView.getText(),
                                    getString(R.string.ga_video_intro));
                    if (state) {
                        AnalyticsHelper.sendEvent(getString(R.string.ga_action_video_bookmark), tagLabel);
                    } else {
                        AnalyticsHelper
                                .sendEvent(getString(R.string.ga_action_video_bookmark_cancel), tagLabel);
                    }
                    return false;
                }
            });
        } else {
            followButton.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when it consumed the press. The checks run in a fixed order: the open comment
     * popup, then a fullscreen custom view, then leaving with a result, and otherwise closing the
     * tag search panel. For example, hardware back during a tag search with no popup and no
     * fullscreen closes the panel and returns true, while the back button takes the third branch
     * and returns false so the activity goes back.
     */
    private boolean handleBackPressed(boolean keepReplayPosition) {
        if (commentPopupHelper != null && commentPopupHelper.isShowing()) {
            commentPopupHelper.close();
            return true;
        } else if (isInCustomView()) {
            if (playerLayer != null) {
                playerLayer.getPlayerView().setFullscreen(false);
            } else {
                onExitFullscreen(1);
            }
            return true;
        } else if (keepReplayPosition || !isTagSearching) {
            Intent resultIntent = getIntent();
            // A positive continuePlayPosition means the start-up seek has not happened yet, so the
            // position from the Intent is returned unchanged. For example, launched with 30000 and
            // left before buffering, the result carries 30000 and not the player's current
            // position. With no player and no pending seek, the result carries -1.
            if (playerLayer == null || continuePlayPosition > 0) {
                resultIntent.putExtra(
                        "net.lantetix.phone.ContinuePlayPosition", continuePlayPosition);
            } else {
                resultIntent.putExtra(
                        "net.lantetix.phone.ContinuePlayPosition",
                        playerLayer.getPlayerView().getCurrentPosition());
            }
            // Comes from the presenter because playNext or a related-video tap can change the
            // index after launch.
            resultIntent.putExtra("net.lantetix.phone.MediaPosition", presenter.getMediaPosition());
            // For tracking
            resultIntent.putExtra("net.lantetix.phone.PvTrackerInfo", playerController.getPvTrackerInfo());
            // The result reuses the launching Intent, so extras from the launch that were not
            // overwritten go back to the caller too.
            setResult(Activity.RESULT_OK, resultIntent);
        } else {
            tagSearchView.close();
            return true;
        }
        return false;
    }

    /**
     * Builds a new item from the bean and the resolved URL, releases any previous player, then
     * attaches a new layer to videoFrame with all listeners before handing the item to the
     * controller. The presenter is told last, once the player exists. A pending retry id is
     * cleared when it matches the video being shown.
     */
    @Override
    public void showNativePlayer(
            VideoBean videoBean,
            String playUrl, String pageTitle,
            boolean shouldAutoPlay, boolean isLiveStream) {
        currentVideoItem = VideoPlayerFactory.create(videoBean, playUrl);
        currentVideoItem.setAutoPlay(shouldAutoPlay);
        currentVideoItem.setLiveStream(isLiveStream);
        currentVideoItem.setTagSearching(isTagSearching);
        if (retryVideoId == videoBean.getId()) {
            retryVideoId = 0;
        }
        currentVideoItem.setCategoryName(subcategoryTitleText);
        releasePlayer();
        playerLayer =
                new VideoPlayerLayer(
                        this, videoFrame, currentVideoItem, pageTitle);
        // This activity is both the fullscreen listener and the player event listener, so
        // onEnterFullscreen and onExitFullscreen below are driven by the layer.
        playerLayer.setFullscreenListener(this);
        playerLayer.setPlayerEventListener(this);
        playerLayer.addPlayerListeners(playerListener, adPlayerListener);
        playerLayer.getPlayerView().getControlLayer().setListener(layerListener);
        playerLayer.setPlayerController(playerController);
        playerLayer.setCoverListener(new PlayerCallbacks.CoverListener() {
            @Override
            public void onShowCover() {
                if (coverImageView != null) {
                    coverImageView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onHideCover() {
                if (coverImageView != null) {
                    coverImageView.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The controller switches to the new item only after the layer is ready. Later trackEvent
        // calls then refer to this video.
        playerController.setVideoItem(currentVideoItem);
        presenter.onPlayerCreated(videoBean);
    }

    /**
     * Embeds the page in a new WebView in place of a native player. JavaScript and DOM storage are
     * on, and the view stays invisible until playVideo shows it.
     */
    @Override
    public void showWebPlayer(VideoBean videoBean, String webUrl) {
        releasePlayer();
        webView = new WebView(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            private View customView;

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                if (customViewCallback != null) {
                    Logger.debug(TAG, "[onShowCustomView] custom view was shown");
                    exitCustomView();
                } else {
                    Logger.debug(TAG, "[onShowCustomView] enter fullscreen");
                    onEnterFullscreen(0);
                    videoFrame.addView(view, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    this.customView = view;
                    customView.setBackgroundColor(
                            ContextCompat.getColor(view.getContext(), android.R.color.black));
                    customViewCallback = callback;
                }
            }

            @Override
            public void onHideCustomView() {
                // exitCustomView runs first to notify the page. onExitFullscreen calls
                // exitCustomView again, which then does nothing because the callback is already
                // cleared.
                super.onHideCustomView();
                exitCustomView();
                if (this.customView != null) {
                    Logger.debug(TAG, "[onHideCustomView] leave fullscreen");
                    onExitFullscreen(1);
                    videoFrame.removeView(this.customView);
                    this.customView = null;
                }
            }
        });
        videoFrame.addView(webView);
        webView.loadUrl(webUrl);
        webView.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds a SparseArray keyed by tab type. Its keys stay sorted, so the related tab always
     * comes before the comment tab whatever order the presenter sends. Unknown types are skipped,
     * and the comment title starts with a count of "0" until updateCommentCount replaces it.
     */
    @Override
    public void showTabs(List<Integer> tabs) {
        SparseArray<String> tabTypes = new SparseArray<>(TAB_TYPES_SIZE);
        for (Integer type : tabs) {
            if (type == TAB_TYPE_RELATED_VIDEO) {
                tabTypes.put(TAB_TYPE_RELATED_VIDEO, getString(R.string.program_related_video));
            } else if (type == TAB_TYPE_COMMENT) {
                tabTypes.put(
                        TAB_TYPE_COMMENT, getString(R.string.footer_button_comment_with_count, "0"));
            }
        }
        pagerAdapter.setTabTypes(tabTypes);
        pagerAdapter.notifyDataSetChanged();
        int count = pagerAdapter.getCount();
        // The tab bar is shown only when both tabs exist. With one tab it is hidden and the pager
        // shows that tab alone.
        if (count >= TAB_TYPES_SIZE) {
            tabLayout.setVisibility(View.VISIBLE);
            // comment holds the wanted tab type and starts at the related-video type 0. During a
            // tag search the first page is used. Otherwise the loop finds the page with the wanted
            // type. For example, with isFromComment set and both tabs present, the type 1 page
            // sits at index 1, so the pager opens on index 1.
            int comment = 0;
            int initScreen = comment;
            if (isTagSearching || showTagSearch) {
                initScreen = comment;
            } else {
                if (isFromComment) {
                    comment = TAB_TYPE_COMMENT;
                    isFromComment = false;
                }
                for (int index = 0; index < count; index++) {
                    if (comment == pagerAdapter.getTabType(index)) {
                        initScreen = index;
                        break;
                    }
                }
            }
            viewPager.setCurrentItem(initScreen);
        } else {
            tabLayout.setVisibility(View.GONE);
        }

        // The Intent's tag search runs only once. The flag is cleared and the extra removed, so
        // showTabs for a later video does not search again.
        if (showTagSearch) {
            showTagSearch = false;
            Intent activityIntent = getIntent();
            CharSequence tag = activityIntent.getCharSequenceExtra("net.lantetix.phone.ShowTagSearch");
            activityIntent.removeExtra("net.lantetix.phone.ShowTagSearch");
            doTagSearch(tag);
        }
    }

    @Override
    public void showCover(String coverUrl) {
        // Clearing the previous target first stops an older cover load from finishing over the new
        // one. An empty URL just empties the image.
        imageLoader.clear(coverTarget);
        if (TextUtils.isEmpty(coverUrl)) {
            coverImageView.setImageDrawable(null);
        } else {
            // The target is kept in coverTarget so that the next showCover call can clear it.
            coverTarget = new ImageTarget<ImageView, Drawable>(coverImageView) {
                @Override
                public void onLoaded(Drawable drawable) {
                    ((ImageView) view).setImageDrawable(drawable);
                }
            };
            RequestOptions glideOptions =
                    new RequestOptions().c(true).diskCacheStrategy(DiskCacheStrategy.b).g();
            imageLoader.load(coverUrl).apply(glideOptions).into(coverTarget);
        }
    }

    @Override
    public void showVideoInfo(VideoBean videoBean) {
        introView.setTitle(videoBean.getTitle());
        introView.setTags(videoBean.getTags());
        introView.setDescription(videoBean.getDescription());
    }

    /**
     * A null bean hides the follow row. Otherwise the title also updates subcategoryTitleText,
     * which GA labels and new player items use. If the icon fails to load, a circle background is
     * shown with the title as prefix.
     */
    @Override
    public void showSubcategory(final SubcategoryBean bean) {
        if (bean == null) {
            subcategoryFollowView.setVisibility(View.GONE);
            return;
        }
        subcategoryTitleText = bean.getTitle();
        playerController.setCategoryName(subcategoryTitleText);
        subcategoryFollowView.setVisibility(View.VISIBLE);
        subcategoryTitleView.setText(bean.getTitle());
        imageLoader.load(bean.getIcon()).into(new ImageTarget<CircularPrefixView, Drawable>(subcategoryAvatar) {

            @Override
            public void onLoaded(Drawable resource) {
                ((CircularPrefixView) view).setImageDrawable(resource);
            }

            @Override
            public void onLoadFailed(Drawable placeholder) {
                ((CircularPrefixView) view).setImageDrawable(
                        ContextCompat.getDrawable(EtVideoPlayerActivity.this,
                                R.drawable.bg_subcategory_circle));
                ((CircularPrefixView) view).setPrefix(bean.getTitle());
            }
        });
    }

    @Override
    public void showFollowState(boolean favorite) {
        followButton.setToggled(favorite);
    }

    /**
     * The adapter's current video is the one that trackIntroView, trackPageView and doTagSearch
     * read. loadCommentPage reloads the comments for it when the comment page already exists.
     */
    @Override
    public void showRelatedVideos(VideoBean currentVideo, ArrayList<VideoBean> others) {
        pagerAdapter.setCurrentVideo(currentVideo);
        pagerAdapter.setRelatedVideos(others);
        pagerAdapter.loadCommentPage();
    }

    /**
     * Ignored while paused or finishing. retryCount is reset so the next load gets its full
     * automatic retries again, and the retry button appears on the native control layer.
     */
    @Override
    public void showPlayerError(int error) {
        if (isPaused || isFinishing()) {
            return;
        }
        retryCount = 0;
        showRetryButton(true);
        setLoadingVisible(false);
        if (playerLayer != null) {
            playerLayer.showError(error);
        }
    }

    /**
     * Clearing isRetrying here makes onError handle errors again once playback restarts. A web
     * player becomes visible at this point.
     */
    @Override
    public void playVideo() {
        isRetrying = false;
        if (playerLayer != null) {
            playerLayer.play();
        }
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void resumeVideo() {
        if (playerLayer != null) {
            playerLayer.resume();
        }
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void pauseVideo() {
        if (playerLayer != null) {
            playerLayer.pause();
        }
        if (webView != null) {
            webView.onPause();
        }
    }

    /**
     * Listeners are detached before release, so the released layer can no longer call into this
     * activity. The WebView is handed to DialogHelper and then destroyed. Both fields end up null,
     * so calling this again does nothing.
     */
    @Override
    public void releasePlayer() {
        if (playerLayer != null) {
            playerLayer.pause();
            playerLayer.setFullscreenListener(null);
            playerLayer.removePlayerListeners(playerListener, adPlayerListener);
            playerLayer.setPlayerEventListener(null);
            playerLayer.release();
            playerLayer = null;
        }
        if (webView != null) {
            DialogHelper.releaseWebView(webView, null);
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Has effect only with a native player. A tap records the current video id in retryVideoId
     * before asking the presenter to retry.
     */
    private void showRetryButton(boolean show) {
        if (playerLayer != null) {
            if (show) {
                playerLayer.getPlayerView().getControlLayer().showRetry(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (currentVideoItem != null) {
                            retryVideoId = currentVideoItem.getVideoId();
                        }
                        presenter.retryVideo();
                    }
                });
            } else {
                playerLayer.getPlayerView().getControlLayer().showRetry(false, null);
            }
        }
    }

    /**
     * Hides the pager and the tag panel and switches the controls to landscape sizes. The
     * landscape event is sent only when content, not an ad, last reported a state.
     */
    @Override
    public void onEnterFullscreen(int dialogBehaviorOrientation) {
        super.onEnterFullscreen(dialogBehaviorOrientation);
        if (pagerAdapter != null) {
            pagerAdapter.applyWindowFlags();
        }
        if (isPlayerForeground) {
            playerController.trackEvent(PlayerTracker.PlayerAnalyticsEvent.LANDSCAPE, null);
        }
        if (viewPager != null) {
            viewPager.setVisibility(View.GONE);
        }
        tagSearchView.hide(false);
        updateControlSizes(true);
    }

    /**
     * Shows the tag panel again only if a search is active. exitCustomView also releases any web
     * fullscreen view.
     */
    @Override
    public void onExitFullscreen(int dialogBehaviorOrientation) {
        super.onExitFullscreen(dialogBehaviorOrientation);
        if (isPlayerForeground) {
            playerController.trackEvent(PlayerTracker.PlayerAnalyticsEvent.PORTRAIT, null);
        }
        if (viewPager != null) {
            viewPager.setVisibility(View.VISIBLE);
        }
        if (isTagSearching) {
            tagSearchView.show(false);
        } else {
            tagSearchView.hide(false);
        }
        exitCustomView();
        updateControlSizes(false);
    }

    /**
     * Ignored while paused or finishing. The retry button reloads through presenter.loadVideo
     * after recording retryVideoId, the second button goes back, and the play-next button exists
     * only when hasNextVideo is true, since a null label is passed otherwise. showSkip picks the
     * unavailable-video message over the retry message. Any earlier error dialog is dismissed
     * before errorDialog is replaced.
     */
    @Override
    public void showErrorDialog(boolean hasNextVideo, boolean showSkip) {
        if (isPaused || isFinishing()) {
            return;
        }

        String retryMsg = showSkip ? getResources()
                .getString(R.string.dlg_msg_unavailable_video)
                : getResources().getString(R.string.dlg_msg_video_retry);

        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setTitle(getResources().getString(R.string.dlg_title_error));
        dialog.setMessage(retryMsg);
        dialog.setButtons(
                getResources().getString(R.string.dlg_btn_positive_continue_retry),
                getResources().getString(R.string.back_to_list),
                hasNextVideo ? getResources().getString(R.string.dlg_btn_play_next) : null);

        dialog.setListener(new DialogActionListener() {

            @Override
            public void onPositive(DialogInterface dialog, int which) {
                if (currentVideoItem != null) {
                    retryVideoId = currentVideoItem.getVideoId();
                }
                presenter.loadVideo();
            }

            @Override
            public void onNegative(DialogInterface dialog, int which) {
                EtVideoPlayerActivity.this.goBack();
            }

            @Override
            public void onNeutral(DialogInterface dialog, int which) {
                EtVideoPlayerActivity.this.presenter.playNext();
            }
        });
        DialogHelper.dismissDialog(errorDialog);
        errorDialog = dialog.create(this);
        errorDialog.show();
    }

    /**
     * Picks the landscape or the portrait dimensions. The back button is square at the chosen
     * size, while the adult component gets its own height and width.
     */
    private void updateControlSizes(boolean isLandComponent) {
        int size;
        int adultComponentHeight;
        int adultComponentWidth;
        if (isLandComponent) {
            size = getResources().getDimensionPixelSize(R.dimen.video_controller_button_size_land);
            adultComponentHeight =
                    getResources()
                            .getDimensionPixelSize(R.dimen.player_adult_component_height_land);
            adultComponentWidth =
                    getResources()
                            .getDimensionPixelSize(R.dimen.player_adult_component_width_land);
        } else {
            size = getResources().getDimensionPixelSize(R.dimen.video_controller_button_size);
            adultComponentHeight =
                    getResources().getDimensionPixelSize(R.dimen.player_adult_component_height);
            adultComponentWidth =
                    getResources().getDimensionPixelSize(R.dimen.player_adult_component_width);
        }
        setViewSize(backButton, size, size);
        setViewSize(adultComponentContainer, adultComponentHeight, adultComponentWidth);
    }

    /**
     * Takes height before width and does nothing for a null view. The new sizes are written into
     * the view's existing LayoutParams object.
     */
    private void setViewSize(View view, int height, int width) {
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = height;
            layoutParams.width = width;
        }
    }

    /**
     * Calling it twice does nothing the second time, because the callback is nulled after it is
     * notified.
     */
    private void exitCustomView() {
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
    }

    /**
     * The positive button opens the adult confirmation dialog unless one is already showing, and
     * passes the previous dialog to the helper. The negative button leaves the screen through
     * goBack.
     */
    private View.OnClickListener adultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            switch (viewId) {
                case R.id.adult_positive_btn:
                    if (adultDialog == null || !adultDialog.isShowing()) {
                        adultDialog =
                                DialogHelper.createAdultDialog(
                                        EtVideoPlayerActivity.this, adultDialog, adultDialogListener);
                        adultDialog.show();
                    }
                    break;
                case R.id.adult_negative_btn:
                    EtVideoPlayerActivity.this.goBack();
                    break;
            }
        }
    };

    /**
     * Both answers call presenter.onAdultConfirmed. Only the positive answer also broadcasts the
     * close-mask event, tagged with this activity's hashCode.
     */
    private AdultMaskCallback adultDialogListener = new AdultMaskCallback() {
        @Override
        public void onPositive(DialogInterface dialog, int which) {
            Intent intent = new Intent("event_id_close_adult_mask");
            IntentHelper.sendBroadcast(
                    EtVideoPlayerActivity.this, intent, EtVideoPlayerActivity.this.hashCode());
            presenter.onAdultConfirmed();
        }

        @Override
        public void onNegative(DialogInterface dialog, int which) {
            presenter.onAdultConfirmed();
        }
    };

    /**
     * Ad state changes mark the ad as foreground, so fullscreen changes send no orientation events
     * during ads. The ready state still notifies the presenter and resets retryCount. Ad errors
     * are only logged and never start a retry.
     */
    private PlayerCallbacks.PlaybackListener adPlayerListener =
            new PlayerCallbacks.PlaybackListener() {
                @Override
                public void onStateChanged(boolean playWhenReady, int playbackState) {
                    isPlayerForeground = false;
                    switch (playbackState) {
                        case 2: // buffering
                            setLoadingVisible(true);
                            break;
                        case 3: // ready
                            presenter.onVideoReady();
                            setLoadingVisible(false);
                            retryCount = 0;
                            break;
                    }
                }

                @Override
                public void onError(int error) {
                    Logger.error(TAG, "[onError] AD = " + error);
                }

                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest) {
                }

                @Override
                public void onPositionDiscontinuity() {
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {
                }
            };

    /**
     * Ignores changes once the activity is finishing. Every state change, including ones not
     * handled by the switch, ends in updatePlayerState with whether the layer is playing an ad.
     */
    private PlayerCallbacks.PlaybackListener playerListener =
            new PlayerCallbacks.PlaybackListener() {
                @Override
                public void onStateChanged(boolean playWhenReady, int playbackState) {
                    if (isFinishing()) {
                        return;
                    }
                    isPlayerForeground = true;
                    switch (playbackState) {
                        case 2: // buffering
                            setLoadingVisible(true);
                            // releasePlayer removes this listener, so callbacks here come from the
                            // current playerLayer. Setting -1 after the seek keeps later buffering
                            // from jumping back.
                            if (continuePlayPosition > 0) {
                                Logger.debug(TAG, "[onStateChanged] recover current position, seek to ",
                                        continuePlayPosition);
                                playerLayer.getPlayerView().seekTo(continuePlayPosition);
                                continuePlayPosition = -1;
                            }
                            break;
                        case 3: // ready
                            presenter.onVideoReady();
                            setLoadingVisible(false);
                            retryCount = 0;
                            // onVideoStarted fires only when ready with playWhenReady, not when
                            // the player is ready but paused.
                            if (playWhenReady) {
                                presenter.onVideoStarted();
                            }
                            break;
                        case 4: // ended
                            // Autoplay of the next video is skipped during a tag search, and also
                            // when playback had been paused at the end.
                            if (!isTagSearching && playWhenReady) {
                                presenter.playNext();
                            }
                            break;
                    }

                    updatePlayerState(playWhenReady, playbackState,
                            playerLayer != null && playerLayer.isPlayingAd());
                }

                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest) {
                }

                @Override
                public void onPositionDiscontinuity() {
                }

                // While a retry is in progress, further errors are dropped. Codes 4, 6 and 9 are
                // shown at once. Others get up to 2 automatic resumes: the first error takes
                // retryCount from 0 to 1, and after playVideo clears isRetrying, a second error
                // before the ready state takes it to 2. A third error is then shown, unless a
                // ready state in between has reset the count to 0.
                @Override
                public void onError(int error) {
                    Logger.error(TAG, "[onError] CONTENT = " + error);
                    if (isRetrying) {
                        Logger.debug(TAG, "Video is handing errors and reloading, skip this message");
                        return;
                    }
                    // these errors are reported without retrying
                    if (error == 4 || error == 6 || error == 9) {
                        showPlayerError(error);
                    } else if (retryCount < 2) {
                        retryCount++;
                        isRetrying = true;
                        presenter.resumeAfterError();
                        Logger.debug(TAG, "Streaming cannot be initialized, try to resume immediately: "
                                + retryCount);
                    } else {
                        showPlayerError(error);
                    }
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {
                }
            };

    private ControlLayer.Listener layerListener =
            new ControlLayer.Listener() {
                @Override
                public void onControlsShown() {
                    presenter.onControlsShown();
                }

                @Override
                public void onControlsHidden() {
                    presenter.onControlsHidden();
                }
            };

    private ViewPager.OnPageChangeListener pageChangeListener =
            new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                // trackPageView sends each tab's screen view once per video. Selecting the comment
                // tab also notifies the presenter each time.
                @Override
                public void onPageSelected(int position) {
                    Logger.debug(TAG, "[onPageSelected] " + position);
                    trackPageView();
                    int type = pagerAdapter.getTabType(position);
                    if (type == TAB_TYPE_COMMENT) {
                        presenter.onCommentTabSelected();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };

    @Override
    protected void onBroadcast(Context context, Intent intent) {
        presenter.handleBroadcast(intent);
    }

    /**
     * Positive resumes playback after the error only when the dialog was created with shouldRetry.
     * The other buttons do nothing beyond closing the dialog.
     */
    @Override
    protected DialogActionListener createDialogListener(final boolean shouldRetry) {
        return new DialogActionListener() {
            @Override
            public void onPositive(DialogInterface dialog, int which) {
                if (shouldRetry) {
                    presenter.resumeAfterError();
                }
            }

            @Override
            public void onNegative(DialogInterface dialog, int which) {
            }

            @Override
            public void onNeutral(DialogInterface dialog, int which) {
            }
        };
    }

    /**
     * The tracking flags are reset before the reports, so the new video sends its DMP page, its
     * intro view if expanded and its current tab again. The page-view hit for the video id is sent
     * last.
     */
    @Override
    public void onVideoChanged(VideoBean videoBean) {
        Arrays.fill(loadedTabs, false);
        introTracked = false;
        reportVideoView(videoBean);
        trackIntroView();
        trackPageView();

        videoRepository.sendHitPv(videoBean.getId());
    }

    /**
     * Reports the video as a DMP page at "video/<id>". A null bean sends nothing, and the referrer
     * is used for the first report only.
     */
    public void reportVideoView(VideoBean videoBean) {
        if (videoBean == null) {
            return;
        }
        DmpReqVo.Page.Item item = new DmpReqVo.Page.Item();
        item.setId(videoBean.getId());
        item.setName(videoBean.getTitle());
        item.setCategoryIdList(categoryName);
        item.setPublishDate(dmpTracker.formatDate(videoBean.getDate()));
        dmpTracker.trackPage(
                false, videoBean.getTitle(),
                String.format("video/%s", videoBean.getId()), dmpReferrerUri, item);
        dmpReferrerUri = null;
    }

    /**
     * Sends at most one intro screen view per video, and only while the intro is expanded and the
     * adapter knows the current video. During a tag search the screen name is built from the tag
     * search strings in place of gaScreenName.
     */
    private void trackIntroView() {
        if (introTracked) {
            return;
        }
        if (!introView.isExpanded()) {
            return;
        }
        VideoBean videoBean = pagerAdapter.getCurrentVideo();
        if (videoBean == null) {
            return;
        }
        long id = videoBean.getId();
        String title = videoBean.getTitle();
        String gaScreen = isTagSearching ? GaLabelBuilder.build(getString(R.string.ga_video_tag_searching),
                getString(R.string.ga_video_type_video)) : gaScreenName;
        AnalyticsHelper.sendScreenView(GaLabelBuilder.build(gaScreen, getString(R.string.ga_video_intro),
                id, title));
        introTracked = true;
    }

    /**
     * Sends the current tab's screen view once per video. getTabType returns -1 for an index past
     * the end, which the range check skips. For example, the first visit to the comment tab sets
     * loadedTabs[1] and sends one screen view, and returning to it later sends nothing until
     * onVideoChanged. The related tab also sends a DMP category event.
     */
    private void trackPageView() {
        if (viewPager == null || pagerAdapter == null) {
            return;
        }
        VideoBean videoBean = pagerAdapter.getCurrentVideo();
        if (videoBean == null) {
            return;
        }
        int position = viewPager.getCurrentItem();
        int tabType = pagerAdapter.getTabType(position);
        if (tabType < 0 || tabType >= loadedTabs.length
                || loadedTabs[tabType]) {
            return;
        }
        loadedTabs[tabType] = true;

        String category = null;
        if (tabType == TAB_TYPE_RELATED_VIDEO) {
            DmpReqVo.Page.Category categoryParam = new DmpReqVo.Page.Category();
            categoryParam.setName(getResources().getString(R.string.program_related_video));
            dmpTracker.trackCategory(false, categoryParam);
            category = getString(R.string.program_related_video);
        } else if (tabType == TAB_TYPE_COMMENT) {
            category = getResources().getString(R.string.program_comment_board);
        }
        if (category != null) {
            String gaScreen = isTagSearching ? GaLabelBuilder.build(getString(R.string.ga_video_tag_searching),
                    getString(R.string.ga_video_type_video)) : gaScreenName;
            AnalyticsHelper.sendScreenView(GaLabelBuilder.build(gaScreen, category,
                    videoBean.getId(), videoBean.getTitle()));
        }
    }

    @Override
    public void trackPlayerEvent(PlayerTracker.PlayerAnalyticsEvent event, String params) {
        playerController.trackEvent(event, params);
    }

    /**
     * The visibility is changed only when it differs, so repeated calls cost nothing.
     */
    @Override
    public void showAdultMask(boolean enabled) {
        int visibility = (enabled ? View.VISIBLE : View.GONE);
        if (visibility != adultContainer.getVisibility()) {
            adultContainer.setVisibility(visibility);
        }
    }

    /**
     * Sends a "tag searching/<tag>" screen view only when a tag is set.
     */
    @Override
    public void onTaggedVideosLoaded() {
        Logger.debug(TAG, "[onTaggedVideosLoaded] ", searchTag);
        if (!TextUtils.isEmpty(searchTag)) {
            AnalyticsHelper.sendScreenView(String.format(
                    "%s/%s", getString(R.string.ga_video_tag_searching), searchTag));
        }
    }

    /**
     * After binding, the panel shows display state 1 when the adapter has items and 2 when it is
     * empty. The loading indicator is turned off either way.
     */
    @Override
    public void onTaggedVideosUpdate(ArrayList<VideoBean> videos) {
        Logger.debug(TAG, "[onTaggedVideosUpdate] ", searchTag, ", ",
                (videos != null ? videos.size() : null));
        bindTaggedVideos(videos);
        if (taggedVideosAdapter.getItemCount() > 0) {
            tagSearchView.setDisplayState(1);
        } else if (taggedVideosAdapter.getItemCount() == 0) {
            tagSearchView.setDisplayState(2);
        } else {
            tagSearchView.setDisplayState(3);
        }
        tagSearchView.setLoading(false);
    }

    /**
     * The click listener and VideoSource are set again on each update before the items. A tap on a
     * valid item plays it through the presenter and sends a GA hit labelled with tagSearchGaPrefix
     * plus the title.
     */
    private void bindTaggedVideos(ArrayList<VideoBean> videos) {
        // add click listener
        taggedVideosAdapter.setOnItemClickListener(new RecyclerAdapterBase.AdapterItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                Logger.debug(TAG, "[bindTaggedVideos] ", searchTag);
                VideoBean videoBean = taggedVideosAdapter.getItem(position);
                if (videoBean != null) {
                    presenter.playTaggedVideo(videoBean);
                    AnalyticsHelper.sendHit(new HitBuilders.EventBuilder()
                            .setCategory("android")
                            .setAction(getString(R.string.ga_video_tag_searching))
                            .setLabel(tagSearchGaPrefix + videoBean.getTitle())
                            .build());
                }
            }
        });
        taggedVideosAdapter.setVideoSource(videoSource);
        // bind data
        taggedVideosAdapter.setItems(videos);
    }

    /**
     * Drops the listener, source and items, so the hidden panel keeps no videos or callbacks.
     */
    private void unbindTaggedVideos() {
        Logger.debug(TAG, "[unbindTaggedVideos] ", searchTag);
        taggedVideosAdapter.setOnItemClickListener(null);
        taggedVideosAdapter.setVideoSource(null);
        taggedVideosAdapter.setItems(null);
    }

    /**
     * Showing uses the current searchTag. Hiding also unbinds the tagged list.
     */
    @Override
    public void setTagSearchVisible(boolean search) {
        if (search) {
            tagSearchView.setSearchTag(searchTag);
            tagSearchView.show(true);
        } else {
            tagSearchView.hide(true);
            unbindTaggedVideos();
        }
    }

    /**
     * The tab title changes only when the comment tab exists. If the text really changed,
     * notifyDataSetChanged rebuilds the pages, which includes the comment WebView.
     */
    @Override
    public void updateCommentCount(int commentCount) {
        pagerAdapter.updateTabTitle(TAB_TYPE_COMMENT, getString(
                R.string.footer_button_comment_with_count, String.valueOf(commentCount)));
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void setBackButtonVisibility(int visibility) {
        if (backButton != null && backButton.getVisibility() != visibility) {
            backButton.setVisibility(visibility);
        }
    }

    @Override
    public void setOnBottomPanel(boolean isOnBottomPanel) {
        if (playerLayer != null) {
            playerLayer.getPlayerView().getControlLayer().setOnBottomPanel(isOnBottomPanel);
        }
    }

    /**
     * Logged-in users update the favorite through the presenter. Logged-out users are asked to log
     * in with a code that depends on the new state. The GA event, labelled "subcategory/tv wall
     * string/id/title", and the bookmark tracker call are sent in both cases.
     */
    @Override
    public void onFavoriteClicked(PlayerVideoItem videoItem, boolean isFavorite) {
        if (memberManager.isLoggedIn()) {
            presenter.updateFavorite(isFavorite);
        } else {
            int loginData;

            if (isFavorite) {
                loginData = 4109;
            } else {
                loginData = 4110;
            }
            requestLogin(loginData);
        }

        String gaLabel = String.format(
                "%s/%s/%s/%s",
                subcategoryTitleText, getString(R.string.bobuting_tvwall),
                videoItem.getId(), videoItem.getTitle());

        if (isFavorite) {
            AnalyticsHelper.sendEvent(getString(R.string.ga_bookmark_video_save), gaLabel);
        } else {
            AnalyticsHelper.sendEvent(getString(R.string.ga_bookmark_video_cancel), gaLabel);
        }

        AppServices.Companion.getBookmarkTracker()
                .trackBookmark(false, isFavorite, videoItem.getId(), videoItem.getTitle());
    }

    @Override
    protected void onLoginStateChanged(boolean loggedIn) {
        presenter.updateFollow(loggedIn);
    }

    @Override
    protected void onFavoriteChanged(boolean isFavorite) {
        presenter.updateFavorite(isFavorite);
    }

    /**
     * The panel starts in display state 1. Close and reload clicks go to the listeners below, and
     * onDestroy clears the reload listener.
     */
    private void initTagSearch() {
        taggedVideosAdapter = new VideoListAdapter(EtImageLoader.Companion.with(EtVideoPlayerActivity.this));
        tagSearchView = (TagSearchView) findViewById(R.id.tagged_video_container);
        tagSearchView.setListAdapter(taggedVideosAdapter);
        tagSearchView.setEmptyText(R.string.search_no_results);
        tagSearchView.setErrorText(R.string.something_error);
        tagSearchView.setDisplayState(1);
        tagSearchView.setCloseButtonClickListener(closeListener);
        tagSearchView.setReloadButtonClickListener(reloadListener);
    }

    private ProgramTagLayout.OnTagClickListener tagClickListener =
            tag -> doTagSearchFromUi(tag);
    /**
     * isTagSearching is cleared before the presenter closes the search, so callbacks that run
     * during the close already see the panel as inactive. The control layer leaves tag search mode
     * too.
     */
    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isTagSearching = false;
            presenter.closeTagSearch();
            AnalyticsHelper.sendHit(new HitBuilders.EventBuilder()
                    .setCategory("android")
                    .setAction(EtVideoPlayerActivity.this.getString(R.string.ga_video_tag_searching_for_close))
                    .build());
            if (playerLayer != null) {
                playerLayer.getPlayerView().getControlLayer().setTagSearching(false);
            }
        }
    };
    /**
     * Reruns the search for the stored searchTag whatever button type is clicked.
     */
    private WarningPageView.OnButtonClickListener reloadListener =
            new WarningPageView.OnButtonClickListener() {
                @Override
                public void onButtonClicked(int type) {
                    presenter.searchByTag(searchTag);
                }
            };

    private void doTagSearchFromUi(CharSequence tag) {
        doTagSearch(tag);
    }

    /**
     * Ignored while a search is active or when the tag is empty, so a second tag tap during a
     * search does nothing. The GA prefix is rebuilt only when the current video is known. The
     * panel enters loading before the presenter is asked.
     */
    private void doTagSearch(CharSequence tag) {
        if (isTagSearching) {
            return;
        }
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        Logger.debug(TAG, "[doTagSearch] ", tag);
        isTagSearching = true;
        searchTag = tag;

        VideoBean videoBean = pagerAdapter.getCurrentVideo();
        if (videoBean != null) {
            tagSearchGaPrefix = String.format(
                    "%s/%s/%s/",
                    subcategoryTitleText, videoBean.getTitle(), tag);
        }
        tagSearchView.setLoading(true);
        tagSearchView.setDisplayState(1);
        presenter.searchByTag(tag);
        if (playerLayer != null) {
            playerLayer.getPlayerView().getControlLayer().setTagSearching(true);
        }
    }

    /**
     * Pages come from tabTypes, whose sorted keys give the page order. Each page view is also the
     * key object the ViewPager tracks. needsRefresh makes a notifyDataSetChanged after a real tab
     * change rebuild every page. The adapter owns the comment WebView and its lifecycle calls.
     */
    private class VideoPagerAdapter extends PagerAdapter {

        private VideoBean currentVideo;
        private ArrayList<VideoBean> relatedVideos;
        private VideoListAdapter relatedAdapter;
        private WebView commentWebView;
        private ProgressBar commentProgressBar;
        private boolean needsRefresh;

        /**
         * Keys are tab types and values are tab titles. Position n maps to the n-th smallest key.
         */
        private SparseArray<String> tabTypes = new SparseArray<>(TAB_TYPES_SIZE);


        void resumeWebView() {
            if (commentWebView != null) {
                commentWebView.onResume();
            }
        }

        void pauseWebView() {
            if (commentWebView != null) {
                commentWebView.onPause();
            }
        }

        void destroyWebView() {
            if (commentWebView != null) {
                commentWebView.destroy();
                commentWebView = null;
            }
        }

        void applyWindowFlags() {
            ContextUtils.applyWindowFlags(EtVideoPlayerActivity.this);
        }

        /**
         * Replaces the array and marks a rebuild only when DialogHelper reports a change, so an
         * identical tab set keeps the existing pages.
         */
        public void setTabTypes(SparseArray<String> tabTypes) {
            if (DialogHelper.sparseArrayChanged(tabTypes, this.tabTypes)) {
                needsRefresh = true;
            }
            this.tabTypes = tabTypes;
        }

        /**
         * Ignores tabs that are not present. A rebuild is marked only when the title text changes.
         */
        public void updateTabTitle(int tab, String title) {
            if (tabTypes == null || tabTypes.indexOfKey(tab) < 0) {
                return;
            }
            if (DialogHelper.textChanged(tabTypes.get(tab), title)) {
                needsRefresh = true;
            }
            tabTypes.put(tab, title);
        }

        public VideoBean getCurrentVideo() {
            return currentVideo;
        }

        public void setCurrentVideo(VideoBean currentVideo) {
            this.currentVideo = currentVideo;
        }

        /**
         * Returns -1 for an index past the end, which callers treat as no tab.
         */
        public int getTabType(int index) {
            if (tabTypes == null || index >= tabTypes.size()) {
                return -1;
            } else {
                return tabTypes.keyAt(index);
            }
        }

        public void setRelatedVideos(ArrayList<VideoBean> relatedVideos) {
            this.relatedVideos = relatedVideos;
            if (relatedAdapter != null) {
                relatedAdapter.setItems(relatedVideos);
            }
        }

        @Override
        public int getCount() {
            return tabTypes.size();
        }

        /**
         * The inflated view is added to the container and returned as the key object. The comment
         * page replaces the commentWebView and commentProgressBar fields and then sets up and
         * loads the comments.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Context context = ContextUtils.getContext(container);
            View view = null;
            int type = getTabType(position);
            if (type == TAB_TYPE_RELATED_VIDEO) {
                view = LayoutInflater.from(context)
                        .inflate(R.layout.layout_program_related_video, container, false);
                initRelatedList(context, (RecyclerView) view.findViewById(R.id.related_video_list));
            } else if (type == TAB_TYPE_COMMENT) {
                view = LayoutInflater.from(context).inflate(
                        R.layout.layout_program_fb_comment,
                        container, false);
                commentWebView = (WebView) view.findViewById(R.id.et_wv);
                commentProgressBar = (ProgressBar) view.findViewById(R.id.et_wv_progress_bar);
                initCommentView();
            }

            container.addView(view);
            return view;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title at a position is the value stored under that position's sorted key.
            return getCount() == 0 ? null : tabTypes.valueAt(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Any WebView in the removed page is destroyed. The field is cleared only when it still
         * points at that view, so a newer comment page keeps its reference.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            WebView itemWebView = (WebView) ((View) object).findViewById(R.id.et_wv);
            if (itemWebView != null) {
                itemWebView.destroy();
                if (itemWebView == commentWebView) {
                    commentWebView = null;
                }
            }
        }

        /**
         * needsRefresh is still true while super.notifyDataSetChanged queries getItemPosition, so
         * pages come back as POSITION_NONE and are rebuilt. It is reset only afterwards, so later
         * calls keep the pages.
         */
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            needsRefresh = false;
        }

        @Override
        public int getItemPosition(Object object) {
            if (needsRefresh) {
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        /**
         * Two clients are installed. The popup's client toggles the activity-wide
         * loadingProgressBar for popup windows, and the page's own client toggles
         * commentProgressBar. Multiple windows are enabled so that the WebView calls
         * onCreateWindow, and third-party cookies are set only on API 21 and above, where that
         * method exists. The page loads once the setup is done.
         */
        private void initCommentView() {
            final EtWebViewClient webViewClient =
                    new EtWebViewClient(EtVideoPlayerActivity.this) {
                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            setProgressVisible(loadingProgressBar, true);
                            super.onPageStarted(view, url, favicon);
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            setProgressVisible(loadingProgressBar, false);
                            super.onPageFinished(view, url);
                        }
                    };

            commentPopupHelper = new PopupWebChromeClient(
                    EtVideoPlayerActivity.this, rootLayout, webViewClient) {
                // Opening a popup window pauses the native player and hides the tabs. close undoes
                // both before the base close runs.
                @Override
                public boolean onCreateWindow(
                        WebView view, boolean isDialog,
                        boolean isUserGesture, Message resultMsg) {
                    if (playerLayer != null) {
                        playerLayer.pause();
                    }
                    tabLayout.setVisibility(View.INVISIBLE);
                    return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
                }

                @Override
                public void close() {
                    if (playerLayer != null) {
                        playerLayer.resume();
                    }
                    setProgressVisible(loadingProgressBar, false);
                    tabLayout.setVisibility(View.VISIBLE);
                    super.close();
                }
            };
            // The popup index is the position of rootLayout's last child at the time the comment
            // page is created.
            commentPopupHelper.setWindowIndex(rootLayout.getChildCount() - 1);
            commentWebView.setWebChromeClient(commentPopupHelper);
            commentWebView.setWebViewClient(new EtWebViewClient(
                    EtVideoPlayerActivity.this) {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    setProgressVisible(commentProgressBar, true);
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    setProgressVisible(commentProgressBar, false);
                    super.onPageFinished(view, url);
                }
            });

            WebSettings webSettings = commentWebView.getSettings();
            webSettings.setDomStorageEnabled(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportMultipleWindows(true);

            CookieManager cookieManager = CookieManager.getInstance();
            if (cookieManager != null) {
                cookieManager.setAcceptCookie(true);
                if (SdkVersion.Companion.getSdkInt() >= 21) {
                    cookieManager.setAcceptThirdPartyCookies(commentWebView, true);
                }
            }
            loadCommentPage();
        }

        /**
         * Changes the visibility only when it differs from the current one.
         */
        private void setProgressVisible(ProgressBar progressBar, boolean isVisible) {
            int visibility = (isVisible ? View.VISIBLE : View.GONE);
            if (visibility != progressBar.getVisibility()) {
                progressBar.setVisibility(visibility);
            }
        }

        /**
         * May run before any related videos arrive. setRelatedVideos pushes the stored list, if
         * any, into the new adapter. A tap plays the video, sends the related-videos event and
         * expands the app bar. The 1 passed to LinearLayoutManager is its VERTICAL orientation.
         */
        private void initRelatedList(Context context, RecyclerView recyclerView) {
            relatedAdapter = new VideoListAdapter(EtImageLoader.Companion.with(context));
            relatedAdapter.setOnItemClickListener(new RecyclerAdapterBase.AdapterItemClickListener() {
                @Override
                public void onClick(View view, int position) {
                    VideoBean videoBean = relatedAdapter.getItem(position);
                    if (videoBean != null) {
                        presenter.playRelatedVideo(videoBean);
                        playerController.trackEvent(PlayerTracker.PlayerAnalyticsEvent.RELATED_VIDEOS, null);
                    }
                    appBarLayout.setExpanded(true);
                }
            });
            relatedAdapter.setVideoSource(videoSource);
            setRelatedVideos(relatedVideos);

            SpacingItemDecoration decoration = new SpacingItemDecoration();
            decoration.setEdgeSpacing(
                    getResources().getDimensionPixelSize(R.dimen.list_edge_spacing));
            decoration.setItemSpacing(
                    context.getResources()
                            .getDimensionPixelSize(R.dimen.list_item_spacing));
            decoration.setDividerColor(
                    ContextCompat.getColor(EtVideoPlayerActivity.this, R.color.item_divider));
            recyclerView.addItemDecoration(decoration);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
            recyclerView.setAdapter(relatedAdapter);
        }

        /**
         * Needs the comment tab, a created WebView and a current video. showRelatedVideos and
         * initCommentView both call it, so whichever runs last does the load. The page reloads
         * only when the URL differs from the loaded one, ignoring case, and the WebView history is
         * cleared before the new load.
         */
        private void loadCommentPage() {
            if (tabTypes.get(TAB_TYPE_COMMENT) == null || commentWebView == null
                    || currentVideo == null) {
                return;
            }
            String url = UrlUtils.buildCommentUrl(appData, currentVideo.getShareLink());
            if (!url.equalsIgnoreCase(commentWebView.getUrl())) {
                commentWebView.clearHistory();
                commentWebView.loadUrl(url);
            }
        }
    }
}
