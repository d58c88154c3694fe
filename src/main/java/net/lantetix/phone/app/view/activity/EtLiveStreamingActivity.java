/*
 * Runs a live-video screen. onCreate reads the launch extras and wires repositories into a
 * LivePlayerPresenterImpl, and from then on that presenter drives the activity through the
 * PlayerView callbacks it implements. When the presenter reports a ready video, onVideoReady
 * builds a fresh PlayerController around videoFrame. Two playback listeners then turn player
 * states and errors into progress, an error overlay and a bounded number of reload attempts.
 * Around the player sit an optional chatroom with a danmaku overlay, a tag search list, an
 * adult-content gate and an event panel backed by three view models. playerController,
 * danmakuController and chatroomView are created lazily and set back to null on release, so most
 * methods null-check them first.
 */
package net.lantetix.phone.app.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.arch.lifecycle.q;
import android.arch.lifecycle.y;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.ae;

import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

import net.lantetix.module.common.log.Logger;
import net.lantetix.module.common.resource.IEtStringRes;
import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.NEInfoBean;
import net.lantetix.phone.app.model.data.bean.NELiveInfoBean;
import net.lantetix.phone.app.model.data.bean.NEParticipantBean;
import net.lantetix.phone.app.model.data.bean.SubcategoryBean;
import net.lantetix.phone.app.model.data.bean.VideoBean;
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo;
import net.lantetix.phone.app.model.repository.api.HitPvApiModelImpl;
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel;
import net.lantetix.phone.app.model.repository.api.ProgramApiRepository;
import net.lantetix.phone.app.model.repository.combined.impl.ProgramRepository;
import net.lantetix.phone.app.model.repository.source.impl.EventDataSource;
import net.lantetix.phone.app.model.repository.source.impl.LiveRepository;
import net.lantetix.phone.app.model.repository.source.impl.ProgramDbRepository;
import net.lantetix.phone.app.model.repository.source.impl.VideoSource;
import net.lantetix.phone.app.oldmvp.presenter.ILivePlayerPresenter;
import net.lantetix.phone.app.oldmvp.presenter.impl.LivePlayerPresenterImpl;
import net.lantetix.phone.app.view.viewmodel.IEventBookmarkViewModel;
import net.lantetix.phone.app.view.viewmodel.IEventMainViewModel;
import net.lantetix.phone.app.view.viewmodel.IEventParticipantViewModel;
import net.lantetix.phone.app.view.viewmodel.factory.SubscriptionListViewModelFactory;
import net.lantetix.phone.app.view.viewmodel.impl.EventBookmarkViewModel;
import net.lantetix.phone.app.view.viewmodel.impl.EventMainViewModel;
import net.lantetix.phone.app.view.viewmodel.impl.EventParticipantViewModel;
import net.lantetix.phone.core.component.AppServices;
import net.lantetix.phone.core.component.IEtAppData;
import net.lantetix.phone.core.component.IEtMemberX;
import net.lantetix.phone.core.component.IEtPreference;
import net.lantetix.phone.core.component.PlayerState;
import net.lantetix.phone.core.player.PlayerActions;
import net.lantetix.phone.database.EtDataBase;
import net.lantetix.phone.helper.DialogHelper;
import net.lantetix.phone.helper.IntentHelper;
import net.lantetix.phone.helper.ShareHelper;
import net.lantetix.phone.module.chatroom.ChatroomLoginView;
import net.lantetix.phone.module.chatroom.ChatroomView;
import net.lantetix.phone.module.dialog.AdultMaskCallback;
import net.lantetix.phone.module.dialog.ConfirmDialog;
import net.lantetix.phone.module.dialog.DialogActionListener;
import net.lantetix.phone.module.image.EtImageLoader;
import net.lantetix.phone.module.retrofit.IEtRetrofitApi;
import net.lantetix.phone.util.AnalyticsHelper;
import net.lantetix.phone.util.AudioActions;
import net.lantetix.phone.util.FeatureFlags;
import net.lantetix.phone.util.GaLabelBuilder;
import net.lantetix.phone.util.ScreenTracker;
import net.lantetix.phone.widget.BaseTextView;
import net.lantetix.phone.widget.CircularImageTarget;
import net.lantetix.phone.widget.CircularPrefixView;
import net.lantetix.phone.widget.ProgramIntroView;
import net.lantetix.phone.widget.ProgramTagLayout;
import net.lantetix.phone.widget.WarningPageView;
import net.lantetix.phone.widget.common.TaggedVideoContainer;
import net.lantetix.phone.widget.etview.PlayerView;
import net.lantetix.phone.widget.etview.impl.EtLottieToggleView;
import net.lantetix.phone.widget.etview.impl.EventLiveStreamingView;
import net.lantetix.phone.widget.player.player.DanmakuController;
import net.lantetix.phone.widget.player.player.PlaybackTracker;
import net.lantetix.phone.widget.player.player.core.PlayableVideo;
import net.lantetix.phone.widget.player.player.core.PlayerController;
import net.lantetix.phone.widget.player.player.core.PlayerListeners;
import net.lantetix.phone.widget.player.player.layer.core.LayerListeners;
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase;
import net.lantetix.phone.widget.recyclerview.adapter.TaggedVideoAdapter;

/**
 * Live streaming screen
 */
public class EtLiveStreamingActivity extends BaseVideoActivity implements ChatroomLoginView.LoginCallback, PlayerView, LayerListeners.LayerListener {

    private static final String TAG = "EtLiveStreamingActivity";
    /**
     * Set by the first onVideoReady so that livePresenter.onVideoStarted fires only once per
     * activity instance, even when the player is rebuilt for a retry.
     */
    private boolean hasStarted = false;
    /**
     * Live video id from the launch extras; 0 means the extra was absent, and onCreate then
     * finishes the screen.
     */
    private long liveId;
    /**
     * Rebuilt on every onVideoReady and set to null by releasePlayer, so any code that can run
     * between those calls must null-check it.
     */
    private PlayerController playerController;
    private FrameLayout videoFrame;
    /**
     * True from a player error that starts an automatic reload until the next onVideoReady; while
     * it is set, stateListener ignores further errors from the old player.
     */
    private boolean reloading = false;
    /**
     * Copied from the finishTime flag of showVideoInfo; when true, onVideoReady shows error type 5
     * instead of playing, and stateListener reports every error directly without retrying.
     */
    private boolean checkTime = false;
    private boolean chatRoomEnabled;
    private DanmakuController danmakuController;
    private AlertDialog adultDialog;
    /**
     * Counts automatic reloads after player errors, at most 2; it is reset to 0 when stateListener
     * sees state 3 and whenever handlePlaybackError shows an error.
     */
    private int retryCount = 0;
    private View adultContainer;
    private View adultComponentContainer;

    private ImageButton backButton;

    /**
     * True once an event id is known, either from the launch extras or from onLiveInfoLoaded; it
     * decides whether the event panel or the main info view is shown and whether the chatroom
     * offers the vote button.
     */
    private boolean eventMode;
    private ProgramIntroView introView;
    private View mainInfoView;
    private EventLiveStreamingView eventLiveView;

    private RelativeLayout mainInfoContainer;
    private ImageView coverImageView;
    private BaseTextView titleView;
    private CircularPrefixView avatarView;
    private View subcategoryFollowView;
    private EtLottieToggleView followButton;
    private ChatroomView chatroomView;

    private ILivePlayerPresenter livePresenter;

    private SubcategoryBean subcategory;
    private short videoType;

    private VideoSource liveDataHolder;
    private String category;
    /**
     * Position to resume from, taken from the launch extras; -1 means none. The first state 2
     * seeks to it and resets it to -1, and handleBackPress hands it back to the caller while it is
     * still pending.
     */
    private long continuePlayPosition;
    private TaggedVideoAdapter taggedVideoAdapter;
    private CharSequence searchTag;
    private TaggedVideoContainer taggedVideoContainer;

    /**
     * True from a tag click until the close button is pressed; while set, further tag clicks are
     * ignored, a back press closes the search first, and portrait mode redisplays the results.
     */
    private boolean tagSearching;
    private String gaScreenName;
    private String videoTitle;
    /**
     * Built in onTagClick as subcategory/videoTitle/tag/; the title of a clicked tagged video is
     * appended to it for that click's analytics hit.
     */
    private String gaPathPrefix;
    private EtImageLoader imageLoader;
    /**
     * Sent only with the first page report; reportVideoView clears it afterwards, so later reports
     * for retries carry no referrer.
     */
    private String dmpReferrerUri;
    private PlaybackTracker<PlayableVideo> playbackTracker;
    /**
     * Set to true by stateListener and to false by idleStateListener on each state change;
     * orientation changes dispatch LANDSCAPE or PORTRAIT to the tracker only while it is true.
     */
    private boolean reportOrientation = true;

    private IEtPreference appConfig;
    private IEtMemberX accountManager;
    private IHitPvApiModel eventRepository;

    private IEventMainViewModel eventMainViewModel;
    private IEventParticipantViewModel eventParticipantViewModel;
    private IEventBookmarkViewModel eventBookmarkViewModel;

    /**
     * Keyed by screen string id; it remembers which screens were already sent, so
     * trackCurrentScreen reports each screen at most once per activity.
     */
    private SparseBooleanArray trackedScreens = new SparseBooleanArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_live_details);

        Intent intent = getIntent();
        gaScreenName = intent.getStringExtra("net.lantetix.phone.GaScreenName");
        subcategory = intent.getParcelableExtra("net.lantetix.phone.SubcategoryBean");

        // Video type defaults to 1 when the extra is absent; only type 1 can open in fullscreen,
        // as computed further down.
        videoType = intent.getShortExtra("net.lantetix.phone.VideoType", (short) 1);
        liveId = intent.getLongExtra("net.lantetix.phone.Id", 0);
        chatRoomEnabled = intent.getBooleanExtra("net.lantetix.phone.ChatRoom", false);
        category = intent.getStringExtra("net.lantetix.phone.Category");
        // -1 marks no saved position; the seek in stateListener only happens for values above 0.
        continuePlayPosition = intent.getLongExtra("net.lantetix.phone.ContinuePlayPosition", -1);
        dmpReferrerUri = intent.getStringExtra("net.lantetix.phone.DmpReferrerUri");
        int launchType = intent.getIntExtra("key_launch_type", 0);
        PlaybackTracker.PvTrackerInfo pvTrackerInfo = intent.getParcelableExtra("net.lantetix.phone.PvTrackerInfo");

        // Views are bound first because setupEventListener and setupViewModels below use
        // eventLiveView, and the presenter's callbacks reach these views.
        bindViews();
        initTaggedVideoView();
        initFollowView();

        liveDataHolder = new VideoSource();
        appConfig = AppServices.ComponentProvider.getPreference();
        accountManager = AppServices.ComponentProvider.getMember();

        IEtRetrofitApi apiService = AppServices.ComponentProvider.getRetrofitApi();
        PlayerState playerState = AppServices.ComponentProvider.getPlayerState();
        EtDataBase dataBase = AppServices.ComponentProvider.getDataBase();
        IEtAppData appData = AppServices.ComponentProvider.getAppData();

        IEtStringRes etStringRes = AppServices.ComponentProvider.getStringRes();

        LiveRepository liveRepository = new LiveRepository("EtLiveStreamingActivity", AppServices.ComponentProvider.getPreference(), appData);
        ProgramApiRepository apiRepository = new ProgramApiRepository("EtLiveStreamingActivity", accountManager, apiService, appData);
        ProgramDbRepository dbRepository = new ProgramDbRepository("EtLiveStreamingActivity", dataBase, accountManager);
        ProgramRepository programRepository = new ProgramRepository("EtLiveStreamingActivity", apiRepository, dbRepository);

        // When the launch carried tracker info, a video counts as the same one purely by matching
        // liveId, so the passed-in tracker info is matched against this live; without it the
        // default comparison of the tracker applies.
        playbackTracker = new PlaybackTracker<PlayableVideo>() {
            @Override
            public boolean isSameVideo(PlayableVideo pvVideo, PlayableVideo mediaVideo) {
                if (pvTrackerInfo == null) {
                    return super.isSameVideo(pvVideo, mediaVideo);
                }
                return mediaVideo != null && liveId == mediaVideo.getId();
            }
        };
        // The subcategory title, or null when there is no subcategory, becomes the tracker title.
        String pvSourceName = subcategory != null ? subcategory.getTitle() : null;
        playbackTracker.setTitle(pvSourceName);
        if (pvTrackerInfo != null) {
            playbackTracker.setPvTrackerInfo(pvTrackerInfo);
        }

        // The event id is read from the raw extras Bundle and defaults to 0 when there are no
        // extras or no key; 0 means this launch has no event.
        long eventId = 0;
        Bundle inBundle = intent.getExtras();
        if (inBundle != null) {
            eventId = inBundle.getLong("net.lantetix.phone.EventId", 0);
        }

        // The presenter receives the live id, orientation type, shared player state, fullscreen
        // flag, video source and subcategory before any controls are shown.
        livePresenter = new LivePlayerPresenterImpl(this,
                apiService, appData, appConfig, etStringRes, dataBase,
                liveRepository, programRepository, eventId);
        livePresenter.seekTo(liveId);
        livePresenter.setOrientation(videoType);
        livePresenter.setPlayerState(playerState);
        // Example: videoType 1 with launchType 2 gives fullscreen true, while videoType 1 with
        // launchType 0, or any other video type with any launch type, gives false. The log line
        // below labels this value as check time.
        boolean fullscreen = videoType == 1 && (launchType == 2 || launchType == 1 || launchType == 3);
        Logger.debug(TAG, "launch type: ", launchType, ", id: ", liveId,
                ", video type: ", videoType, ", check time: ", fullscreen);
        livePresenter.setFullscreen(fullscreen);
        livePresenter.setVideoSource(liveDataHolder);
        livePresenter.setSubcategory(subcategory);

        imageLoader = EtImageLoader.Companion.with(this);

        // A non-zero event id switches to event mode at once; without one, event mode can still be
        // turned on later by onLiveInfoLoaded.
        if (eventId != 0) {
            eventMode = true;
            setupEventListener();
            setupViewModels(inBundle);
            setEventVisible(true);
        }

        // Without a live id nothing can be loaded, so the problem is reported and logged and the
        // activity finishes instead of showing controls.
        if (liveId == 0) {
            RuntimeException incompletedInfoException = new RuntimeException("JIRA#504, no live id, key = net.lantetix.phone.Id");
            Logger.report(incompletedInfoException);
            Logger.error(TAG, "[onCreate] JIRA#504: " + incompletedInfoException);
            finish();
        } else {
            livePresenter.showControls();
        }

    }

    /**
     * Creates the three event view models from one factory that reads the given extras, hands them
     * and eventLiveView to the presenter as an EventDataSource, asks the presenter to load event
     * data, and observes the participant and bookmark lists. Does nothing when the extras are
     * null. It is called from onCreate and again from onLiveInfoLoaded, and each call reassigns
     * the view model and repository fields.
     */
    private void setupViewModels(Bundle intentExtras) {
        if (intentExtras != null) {
            SubscriptionListViewModelFactory listViewModelFactory = new SubscriptionListViewModelFactory(getApplication(), intentExtras, TAG);
            eventMainViewModel = y.a(this, listViewModelFactory).a(EventMainViewModel.class);
            eventParticipantViewModel = y.a(this, listViewModelFactory).a(EventParticipantViewModel.class);
            eventBookmarkViewModel = y.a(this, listViewModelFactory).a(EventBookmarkViewModel.class);

            // eventRepository is used only by refreshParticipants and refreshBookmarks, which
            // refresh it when a non-empty list is on screen.
            eventRepository = new HitPvApiModelImpl(TAG, AppServices.ComponentProvider.getRetrofitApi(), AppServices.ComponentProvider.getAppData());
            livePresenter.setEventDataSource(
                    new EventDataSource(TAG, eventMainViewModel,
                            eventParticipantViewModel, eventBookmarkViewModel,
                            eventLiveView, this));
            livePresenter.loadEventData();

            // Each list change first tries to report the current screen and then refreshes only if
            // the matching tab has focus; both observers are removed again in onDestroy.
            eventParticipantViewModel.getParticipantList().a(this, new q<List<NEParticipantBean>>() {
                @Override
                public void onChanged(List<NEParticipantBean> participantBeans) {
                    trackCurrentScreen();
                    refreshParticipants();
                }
            });

            eventBookmarkViewModel.getBookmarkList().a(this, new q<List<NEParticipantBean>>() {
                @Override
                public void onChanged(List<NEParticipantBean> bookmarkBeans) {
                    trackCurrentScreen();
                    refreshBookmarks();
                }
            });

        }
    }

    /**
     * Routes event panel actions to the presenter. Tab changes and refreshes both switch on the
     * radio id: the bookmark tab calls toggleChat and the two ranking tabs call releasePlayer, and
     * a refresh of a ranking tab also calls shareLive first. Votes, vote-state syncs and shares go
     * to their own presenter calls or to the share helper.
     */
    private void setupEventListener() {
        eventLiveView.setListener(new EventLiveStreamingView.Listener() {
            @Override
            public void onRadioButtonCheckChanged(int radioBtnId) {
                switch (radioBtnId) {
                    case R.id.bookmark_btn:
                        livePresenter.toggleChat();
                        break;
                    case R.id.ids_rank:
                    case R.id.votes_rank:
                        livePresenter.releasePlayer();
                        break;
                }
                // Screen tracking runs after every tab change, including ids outside the switch,
                // so the newly focused list can be reported once its data is there.
                trackCurrentScreen();
            }

            @Override
            public void onVoteClicked(NEParticipantBean participant) {
                livePresenter.selectParticipant(participant);
            }

            @Override
            public void onShareClicked(NEParticipantBean participant) {
                String shareTitle = getString(R.string.share_event_participant_to, participant.getTitle());
                ShareHelper.share(EtLiveStreamingActivity.this, participant.getShareLink(), shareTitle);

                // Event info may not be loaded yet; an empty title keeps the four-part label
                // format, which then simply starts with a slash.
                NEInfoBean eventInfo = eventMainViewModel.getEventInfo().b();
                String eventTitle = eventInfo != null ? eventInfo.getTitle() : "";

                // The label has the shape eventTitle/participant-list string/participant
                // id/participant title.
                String label = String.format("%s/%s/%s/%s",
                        eventTitle,
                        getString(R.string.ga_event_participant_list),
                        participant.getId(),
                        participant.getTitle());
                AnalyticsHelper.sendEvent(getString(R.string.ga_event_participant_share), label);
            }

            @Override
            public void onSyncParticipantVoteState(List<NEParticipantBean> participants) {
                livePresenter.filterParticipants(participants);
            }

            @Override
            public void onRefresh(int radioButtonId) {
                switch (radioButtonId) {
                    case R.id.bookmark_btn:
                        livePresenter.toggleChat();
                        break;
                    case R.id.ids_rank:
                    case R.id.votes_rank:
                        livePresenter.shareLive();
                        livePresenter.releasePlayer();
                        break;
                }
            }
        });
    }


    /**
     * Shows exactly one of the event panel and the main info view, hiding the other with GONE.
     */
    private void setEventVisible(boolean isEvent) {
        if (isEvent) {
            eventLiveView.setVisibility(View.VISIBLE);
            mainInfoView.setVisibility(View.GONE);
        } else {
            eventLiveView.setVisibility(View.GONE);
            mainInfoView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle call runs the superclass first and is then forwarded to the presenter.
        livePresenter.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The chatroom and danmaku resume before the presenter and pause after it in onPause; both
        // steps are skipped while those parts have not been created.
        resumeChatroom();
        if (danmakuController != null) {
            danmakuController.resume();
        }
        livePresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        livePresenter.onPause();
        pauseChatroom();
        // Any dialog the activity holds is dismissed on pause, so it is not left showing over a
        // paused screen.
        DialogHelper.dismiss(dialog);
        if (danmakuController != null) {
            danmakuController.pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        livePresenter.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        livePresenter.onDestroy();
        // Cancels any pending or finished image load for the cover view.
        imageLoader.clear(coverImageView);

        if (danmakuController != null) {
            danmakuController.release();
            danmakuController = null;
        }
        // Listeners are cleared so these views no longer hold references back into this activity
        // after destruction.
        taggedVideoContainer.setReloadButtonClickListener(null);
        followButton.setListener(null);
        eventLiveView.setListener(null);

        // The view models exist only in event mode, so removing this activity's observers is
        // guarded by null checks.
        if (eventParticipantViewModel != null) {
            eventParticipantViewModel.getParticipantList().a(this);
        }

        if (eventBookmarkViewModel != null) {
            eventBookmarkViewModel.getBookmarkList().a(this);
        }
    }

    @Override
    public void pausePlayback() {
        if (playerController != null) {
            playerController.pause();
        }
    }

    @Override
    public void resumePlayback() {
        if (playerController != null) {
            playerController.play();
        }
    }

    /**
     * Detaches every callback and both playback listeners, stops and releases the current
     * controller, then drops it so the next onVideoReady starts from scratch; does nothing when no
     * controller exists.
     */
    @Override
    public void releasePlayer() {
        if (playerController != null) {
            playerController.stop();
            playerController.setPlayerEventCallback(null);
            playerController.setControllerCallback(null);
            playerController.removeListeners(stateListener, idleStateListener);
            playerController.setPlayerHostCallback(null);
            playerController.release();
            playerController = null;
        }
    }

    /**
     * Binds the subcategory header views; the follow button is shown and given a listener only
     * when the feature check passes, and is hidden with GONE otherwise.
     */
    private void initFollowView() {
        subcategoryFollowView = findViewById(R.id.subcategory_follow);
        avatarView = findViewById(R.id.avatar);
        titleView = findViewById(R.id.subcategory_title);
        followButton = findViewById(R.id.follow_btn);
        boolean isShow = FeatureFlags.Checker.isEnabled(AppServices.ComponentProvider.getAppData());
        if (isShow) {
            followButton.setVisibility(View.VISIBLE);
            followButton.setListener(new EtLottieToggleView.ToggleListener() {
                @Override
                public boolean onToggle(boolean toggled) {
                    // A logged-in user's toggle goes straight to the presenter; anyone else is
                    // sent to login with request code 4111 when toggling on and 4112 when toggling
                    // off.
                    if (accountManager.isLoggedIn()) {
                        livePresenter.setMuted(toggled);
                    } else {
                        int requestCode = toggled ? 4111 : 4112;
                        requestLogin(requestCode);
                    }
                    // The analytics label is the subcategory title text followed by the intro
                    // string, sent with the bookmark action or the cancel action depending on the
                    // new toggle state.
                    String programTitle = String.format("%s%s", titleView.getText(), getString(R.string.ga_video_intro));
                    if (toggled) {
                        AnalyticsHelper.sendEvent(getString(R.string.ga_action_video_bookmark), programTitle);
                    } else {
                        AnalyticsHelper.sendEvent(getString(R.string.ga_action_video_bookmark_cancel), programTitle);
                    }
                    return false;
                }
            });
        } else {
            followButton.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty URL cancels any pending load and removes the image; any other URL is loaded
     * into the cover with the configured request options.
     */
    @Override
    public void showCover(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            imageLoader.clear(coverImageView);
            coverImageView.setImageDrawable(null);
        } else {
            com.bumptech.glide.f.e_2 requestOptions = new com.bumptech.glide.f.e_2()
                    .c(true)
                    .b(com.bumptech.glide.load.b.i.b)
                    .g();
            imageLoader.load(imageUrl).apply(requestOptions).into(coverImageView);
        }
    }

    /**
     * Ignored while the activity is finishing. It stores finishTime in checkTime, which
     * onVideoReady and stateListener read later, and keeps the title for analytics labels and page
     * reports.
     */
    @Override
    public void showVideoInfo(VideoBean videoBean, boolean finishTime) {
        if (isFinishing()) {
            return;
        }
        checkTime = finishTime;
        videoTitle = videoBean.getTitle();
        introView.setTitle(videoBean.getTitle());
        introView.setTags(videoBean.getTags());
        introView.setDescription(videoBean.getDescription());
    }

    /**
     * With show false the header is hidden and nothing loads. Otherwise the title is set and the
     * avatar loads; if that load fails, a circle background is shown with the subcategory title
     * set as its prefix.
     */
    @Override
    public void showSubcategory(final SubcategoryBean subcategoryBean, boolean show) {
        if (!show) {
            subcategoryFollowView.setVisibility(View.GONE);
            return;
        }
        subcategoryFollowView.setVisibility(View.VISIBLE);
        titleView.setText(subcategoryBean.getTitle());
        imageLoader.load(subcategoryBean.getImg())
                .into(new CircularImageTarget(avatarView) {
                    @Override
                    public void showDrawable(Drawable drawable) {
                        ((CircularPrefixView) target).setImageDrawable(drawable);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        ((CircularPrefixView) target).setImageDrawable(android.support.v4.a.a_2.a(EtLiveStreamingActivity.this,
                                R.drawable.bg_subcategory_circle));
                        ((CircularPrefixView) target).setPrefix(subcategoryBean.getTitle());
                    }
                });
    }

    /**
     * Reflects the follow state from the presenter on the toggle button.
     */
    @Override
    public void setFollowed(boolean isFollowed) {
        followButton.setToggled(isFollowed);
    }

    /**
     * Creates the chatroom on first use, then shows it for the given room id, resumes it and turns
     * danmaku on; the go-to-vote button is shown only in event mode. Ignored while finishing.
     */
    @Override
    public void showChatroom(String roomId) {
        if (isFinishing()) {
            return;
        }
        if (chatroomView == null) {
            initChatroom();
        }
        chatroomView.setVisibility(View.VISIBLE);
        chatroomView.setRoomId(roomId);
        chatroomView.setShowGoToVoteButton(eventMode);
        resumeChatroom();
        toggleDanmaku(true);
    }

    /**
     * Pauses and hides the chatroom and releases danmaku; does nothing while finishing or when the
     * chatroom was never created.
     */
    @Override
    public void hideChatroom() {
        if (isFinishing()) {
            return;
        }
        if (chatroomView == null) {
            return;
        }
        chatroomView.pause();
        chatroomView.setVisibility(View.GONE);
        toggleDanmaku(false);
    }

    @Override
    public void onVideoChanged(PlayableVideo video, boolean finishTime) {
        // do nothing
    }

    /**
     * Runs each time the presenter has a playable video, including after a retry. It reports
     * screen and page views, releases any previous controller, builds a new one around videoFrame,
     * wires callbacks, the tracker and cover visibility, then plays or shows an error. Clearing
     * reloading here ends a retry cycle started in stateListener.
     */
    @Override
    public void onVideoReady(PlayableVideo video, String danmuUrl) {
        videoType = video.getVideoType();
        reloading = false;
        // Page reporting happens on every ready video; trackCurrentScreen still sends each screen
        // only once, while reportVideoView sends again but without the referrer after the first
        // time.
        reportEnter();
        releasePlayer();
        playerController = new PlayerController(this, videoFrame, video, danmuUrl);
        playerController.setPlayerEventCallback(this);
        playerController.setControllerCallback(this);
        playerController.setPlayerHostCallback(this);
        playerController.getPlayer().addListener(stateListener);
        playerController.setPlaybackTracker(playbackTracker);
        // The controller decides when the cover image shows; hiding uses INVISIBLE, so the cover
        // keeps its place in the layout.
        playerController.setCoverVisibilityListener(new PlayerListeners.CoverVisibilityListener() {
            @Override
            public void showCover() {
                if (coverImageView != null) {
                    coverImageView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void hideCover() {
                if (coverImageView != null) {
                    coverImageView.setVisibility(View.INVISIBLE);
                }
            }
        });
        playbackTracker.setVideo(video);
        // idleStateListener is attached only when a danmu URL exists; otherwise null is passed in
        // its place and only stateListener is added.
        if (danmuUrl != null) {
            playerController.addListeners(stateListener, idleStateListener);
        } else {
            playerController.addListeners(stateListener, null);
        }
        // A missing URL shows error type 9 and a video flagged by checkTime shows error type 5;
        // playback starts only when neither applies.
        if (TextUtils.isEmpty(video.getUrl())) {
            handlePlaybackError(9);
        } else {
            if (checkTime) {
                handlePlaybackError(5);
            } else {
                playerController.play();
            }
        }

        // The presenter learns of the first started video only once, even though this method can
        // run again after retries.
        if (!hasStarted) {
            hasStarted = true;
            livePresenter.onVideoStarted();
        }
    }

    /**
     * Attached only when a danmu URL exists. On state 2 it shows progress, on state 3 it hides
     * both the presenter's loading and the progress bar, and on error it hides progress; every
     * state change also turns reportOrientation off.
     */
    private PlayerListeners.PlaybackListener idleStateListener = new PlayerListeners.PlaybackListener() {
        @Override
        public void onTimelineChanged(ae timeline, Object manifest) {
            // do nothing
        }

        @Override
        public void onStateChanged(boolean playWhenReady, int playbackState) {
            reportOrientation = false;
            switch (playbackState) {
                case 2:
                    setProgressVisible(true);
                    break;

                case 3:
                    livePresenter.hideLoading();
                    setProgressVisible(false);
                    break;

                default:
                    // do nothing
                    break;
            }
        }

        @Override
        public void onRenderedFirstFrame() {
            // do nothing
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            // do nothing
        }

        @Override
        public void onPlayerError(int error) {
            setProgressVisible(false);
        }
    };

    /**
     * Main playback listener: it drives progress, the error overlay and the retry count from state
     * changes, restores the saved position once, and decides for each error whether to reload or
     * to show it.
     */
    private PlayerListeners.PlaybackListener stateListener = new PlayerListeners.PlaybackListener() {
        @Override
        public void onTimelineChanged(ae timeline, Object manifest) {
            // do nothing
        }

        @Override
        public void onStateChanged(boolean playWhenReady, int playbackState) {
            reportOrientation = true;
            switch (playbackState) {
                case 2:
                    setProgressVisible(true);
                    // The resume position is applied on the first state 2 only, since it is reset
                    // to -1 right after the seek; for example a saved 30000 is sought once and
                    // later state 2 events skip this step.
                    if (continuePlayPosition > 0) {
                        Logger.debug(TAG, "[onStateChanged] recover current position, seek to ", continuePlayPosition);
                        playerController.getPlayer().seekTo(continuePlayPosition);
                        continuePlayPosition = -1;
                    }
                    break;

                case 3:
                    livePresenter.hideLoading();
                    setErrorOverlay(false);
                    setProgressVisible(false);
                    // Reaching state 3 hides any earlier error overlay and refills the retry
                    // budget for later failures.
                    retryCount = 0;
                    break;

                default:
                    // do nothing
                    break;
            }

            // The superclass receives every state change with whether the controller is playing;
            // that flag is false when no controller exists.
            handleStateChanged(playWhenReady, playbackState,
                    playerController != null && playerController.isPlaying());
        }

        @Override
        public void onRenderedFirstFrame() {
            // do nothing
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            // do nothing
        }

        @Override
        public void onPlayerError(int error) {
            // With checkTime set, every error is shown at once and no reload is attempted.
            if (checkTime) {
                Logger.debug(TAG, "[onError] current time is too early");
                handlePlaybackError(error);
            } else if (reloading) {
                Logger.debug(TAG, "Live is handling errors and reloading, skip this message");
            } else {
                Logger.debug(TAG, "Live activity error received, error: " + error);
                boolean handled = false;
                switch (error) {
                    // Error 5 is shown directly; any other error goes through the retry path
                    // below.
                    case 5:
                        handlePlaybackError(error);
                        handled = true;
                        break;
                }
                if (!handled) {
                    // reload up to twice before showing the error
                    if (retryCount < 2) {
                        retryCount++;
                        reloading = true;
                        Logger.debug(TAG, "Streaming cannot be initialized, try to resume immediately: " + retryCount);
                        livePresenter.hidePanel();
                    } else {
                        handlePlaybackError(error);
                    }
                }
            }
        }
    };

    /**
     * The positive button calls hidePanel only for dialogs created with a retry option; the
     * negative and neutral buttons do nothing.
     */
    @Override
    protected DialogActionListener createDialogListener(final boolean showRetry) {
        return new DialogActionListener() {
            @Override
            public void onPositive(DialogInterface dialog, int which) {
                if (showRetry) {
                    livePresenter.hidePanel();
                }
            }

            @Override
            public void onNegative(DialogInterface dialog, int which) {
                // do nothing
            }

            @Override
            public void onNeutral(DialogInterface dialog, int which) {
                // do nothing
            }
        };
    }

    /**
     * Skipped once the activity is destroyed or finishing. Any earlier dialog is dismissed before
     * the new one takes the shared dialog field, so only one dialog is tracked at a time. Continue
     * calls hidePanel and the back-to-list button finishes the screen.
     */
    @Override
    public void showRetryDialog() {
        if (destroyed || isFinishing()) {
            return;
        }
        ConfirmDialog dlgFragment = new ConfirmDialog();
        dlgFragment.setTitle(getResources().getString(R.string.dlg_title_error));
        dlgFragment.setMessage(getResources().getString(R.string.dlg_msg_video_retry));
        dlgFragment.setButtons(getResources().getString(R.string.dlg_btn_positive_continue_retry), getResources().getString(R.string.back_to_list), null);
        dlgFragment.setListener(new DialogActionListener() {
            @Override
            public void onPositive(DialogInterface dialog, int which) {
                livePresenter.hidePanel();
            }

            @Override
            public void onNegative(DialogInterface dialog, int which) {
                finish();
            }

            @Override
            public void onNeutral(DialogInterface dialog, int which) {
                // do nothing
            }
        });
        DialogHelper.dismiss(dialog);
        dialog = dlgFragment.create(this);
        dialog.show();
    }

    /**
     * Non-cancelable notice whose only button just dismisses it; dismissal runs closeScreen, so
     * leaving still goes through handleBackPress.
     */
    @Override
    public void showLiveOverDialog() {
        if (destroyed || isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.dlg_msg_live_is_over)
                .setCancelable(false)
                .setPositiveButton(R.string.dlg_btn_confirm, null);

        dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                closeScreen();
            }
        });
        dialog.show();
    }

    /**
     * Maps the flag to VISIBLE or GONE and only touches the view when the visibility actually
     * changes.
     */
    @Override
    public void setAdultContainerVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (visibility != adultContainer.getVisibility()) {
            adultContainer.setVisibility(visibility);
        }
    }

    /**
     * Both closing paths go through handleBackPress, and the default close or back runs only when
     * it did not consume the action; closeScreen passes true so an open tag search does not block
     * closing.
     */
    @Override
    protected void closeScreen() {
        if (!handleBackPress(true)) {
            super.closeScreen();
        }
    }

    @Override
    public void onBackPressed() {
        if (!handleBackPress(false)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onReceiveIntent(Context context, Intent intent) {
        livePresenter.handleIntent(intent);
    }

    /**
     * Applies the main-page navigation arguments to the intent that will open the main page.
     */
    @Override
    protected void openMainPage(Intent intent) {
        MainPageActivity.Navigator.Companion.create(1, "j")
                .applyTo(intent);
    }

    /**
     * Looks up the layout views; playerParent and progressBar are fields shared with the
     * superclass. The back button routes through closeScreen, and both adult buttons share one
     * listener that switches on the view id.
     */
    private void bindViews() {
        playerParent = findViewById(R.id.player_parent);
        coverImageView = findViewById(R.id.video_cover);
        videoFrame = findViewById(R.id.video_frame);
        progressBar = findViewById(R.id.progress_bar);
        introView = findViewById(R.id.intro_root);
        introView.setTagClickListener(tagClickListener);
        mainInfoContainer = findViewById(R.id.main_info_container);
        mainInfoView = findViewById(R.id.main_info);
        eventLiveView = findViewById(R.id.event_live_view);
        backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeScreen();
            }
        });
        adultContainer = findViewById(R.id.adult_container);
        adultComponentContainer = findViewById(R.id.adult_component_container);
        findViewById(R.id.adult_positive_btn).setOnClickListener(adultButtonListener);
        findViewById(R.id.adult_negative_btn).setOnClickListener(adultButtonListener);
    }

    /**
     * Sets up the tag search list with its own image loader, adapter, empty and error texts,
     * initial state 1 and the close and reload buttons.
     */
    private void initTaggedVideoView() {
        taggedVideoContainer = findViewById(R.id.tagged_video_container);
        taggedVideoAdapter = new TaggedVideoAdapter(EtImageLoader.Companion.with(this));
        taggedVideoContainer.setListAdapter(taggedVideoAdapter);
        taggedVideoContainer.setEmptyText(R.string.search_no_results);
        taggedVideoContainer.setErrorText(R.string.something_error);
        taggedVideoContainer.setState(1);
        taggedVideoContainer.setCloseButtonClickListener(tagCloseListener);
        taggedVideoContainer.setReloadButtonClickListener(tagReloadListener);
    }

    /**
     * Adds a full-size chatroom view aligned to the bottom of mainInfoContainer and gives the main
     * info view and the event panel a bottom margin equal to the large chatroom header height, so
     * that height is kept free below them.
     */
    private void initChatroom() {
        chatroomView = new ChatroomView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mainInfoContainer.addView(chatroomView, layoutParams);

        View mainInfoLayout = findViewById(R.id.main_info);
        int chatHeaderHeight = getResources().getDimensionPixelSize(R.dimen.chatroom_header_height_large);
        RelativeLayout.LayoutParams infoViewLayoutParams = (RelativeLayout.LayoutParams) mainInfoLayout.getLayoutParams();
        infoViewLayoutParams.bottomMargin = chatHeaderHeight;
        if (eventLiveView != null) {
            RelativeLayout.LayoutParams eventViewLayoutParams = (RelativeLayout.LayoutParams) eventLiveView.getLayoutParams();
            eventViewLayoutParams.bottomMargin = chatHeaderHeight;
        }
        chatroomView.setLoginCallback(this);
        // Each expand or collapse tries to report the screen; only user-driven changes also send
        // an expand or collapse event labelled subcategory/liveId/videoTitle.
        chatroomView.setViewExpandedListener(new ChatroomView.ViewExpandedListener() {
            @Override
            public void onExpandedChanged(boolean isExpanded, boolean fromUser) {
                trackCurrentScreen();
                if (fromUser) {
                    String action = isExpanded ? getString(R.string.ga_live_chatroom_expand) : getString(R.string.ga_live_chatroom_collapse);
                    String pathName = subcategory != null ? subcategory.getTitle() : null;
                    String label = String.format("%s/%s/%s", pathName, liveId, videoTitle);
                    AnalyticsHelper.sendEvent(action, label);
                }
            }
        });
        chatroomView.configure(chatRoomEnabled, false);
    }

    /**
     * Returns true when it handled the action. During live playback it pauses through
     * setPlayWhenReady(false), or calls onPortrait(1) when no controller exists. Otherwise, unless
     * skipPanel is set, an open tag search is closed. Only the last case returns false, after
     * writing the resume position and tracker info into the result intent.
     */
    private boolean handleBackPress(boolean skipPanel) {
        boolean consumed = true;

        if (isLiveVideoPlaying()) {
            if (playerController != null) {
                playerController.getPlayer().setPlayWhenReady(false);
            } else {
                onPortrait(1);
            }
        } else if (!skipPanel && tagSearching) {
            taggedVideoContainer.hideSearch();
        } else {
            Intent intent = getIntent();
            long currentPosition;
            // A pending saved position (above 0) or a missing controller wins over the player's
            // current position; for example no controller with continuePlayPosition -1 returns -1.
            currentPosition = playerController == null || continuePlayPosition > 0 ? continuePlayPosition : playerController.getPlayer().getCurrentPosition();
            intent.putExtra("net.lantetix.phone.ContinuePlayPosition", currentPosition);
            intent.putExtra("net.lantetix.phone.MediaPosition", 0);
            intent.putExtra("net.lantetix.phone.PvTrackerInfo", playbackTracker.getPvTrackerInfo());
            setResult(Activity.RESULT_OK, intent);
            consumed = false;
        }

        return consumed;
    }

    /**
     * Enabling creates the controller only once over the danmaku view and plays it only if live
     * video is playing and danmaku is enabled in the config; otherwise it is prepared but stopped.
     * Disabling hides the view with INVISIBLE and releases the controller. Repeating the same
     * direction does nothing.
     */
    private void toggleDanmaku(boolean enabled) {
        if (enabled) {
            if (danmakuController == null) {
                DanmakuView view = findViewById(R.id.danmaku_view);
                view.setVisibility(View.VISIBLE);
                danmakuController = new DanmakuController(view);
                danmakuController.prepare();
                danmakuController.enable(true);
                if (isLiveVideoPlaying() && appConfig.getConfig().isDanmakuEnabled()) {
                    danmakuController.play();
                } else {
                    danmakuController.stop();
                }
            }
        } else {
            if (danmakuController != null) {
                View view = findViewById(R.id.danmaku_view);
                view.setVisibility(View.INVISIBLE);
                danmakuController.release();
                danmakuController = null;
            }
        }
    }

    /**
     * Shows the overlay and the given error type, hides progress and resets retries. It calls
     * playerController without a null check, so it needs a controller to exist when it runs.
     */
    private void handlePlaybackError(int errorType) {
        setErrorOverlay(true);
        setProgressVisible(false);
        playerController.showError(errorType);
        retryCount = 0;
    }

    /**
     * The overlay's click handler calls hidePanel and dispatches RETRY to the tracker; hiding
     * passes no listener. Does nothing when there is no controller.
     */
    private void setErrorOverlay(boolean showError) {
        if (playerController != null) {
            if (showError) {
                playerController.getPlayer().getErrorOverlay().show(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        livePresenter.hidePanel();
                        playbackTracker.dispatch(PlayerActions.PlayerAction.RETRY, null);
                    }
                });
            } else {
                playerController.getPlayer().getErrorOverlay().show(false, null);
            }
        }
    }

    /**
     * Danmaku counts as shown whenever a controller exists, whether or not it is currently
     * playing.
     */
    @Override
    public boolean isDanmakuShown() {
        return danmakuController != null;
    }

    @Override
    public void setDanmakuText(String text) {
        if (danmakuController != null) {
            danmakuController.setText(text);
        }
    }

    /**
     * Returns false when there is no danmaku controller, and true after starting or stopping it.
     */
    @Override
    public boolean setDanmakuPlaying(boolean playing) {
        if (danmakuController == null) {
            return false;
        }

        if (playing) {
            danmakuController.play();
        } else {
            danmakuController.stop();
        }
        return true;
    }

    /**
     * The negative button closes the screen; the positive button opens the adult dialog unless one
     * is already showing, passing the previous dialog to the helper when building the new one.
     */
    private View.OnClickListener adultButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.adult_negative_btn:
                    closeScreen();
                    break;
                case R.id.adult_positive_btn:
                    if (adultDialog != null && adultDialog.isShowing()) {
                        return;
                    }
                    adultDialog = DialogHelper.createAdultDialog(EtLiveStreamingActivity.this, adultDialog, adultDialogListener);
                    adultDialog.show();
                    break;
            }
        }
    };

    /**
     * Confirm broadcasts event_id_close_adult_mask tagged with this activity's hash code before
     * refreshing the player; cancel only refreshes the player.
     */
    private AdultMaskCallback adultDialogListener = new AdultMaskCallback() {
        @Override
        public void onConfirm(DialogInterface dialog, int which) {
            Intent intent = new Intent("event_id_close_adult_mask");
            IntentHelper.send(EtLiveStreamingActivity.this, intent, EtLiveStreamingActivity.this.hashCode());
            livePresenter.refreshPlayer();
        }

        @Override
        public void onCancel(DialogInterface dialog, int which) {
            livePresenter.refreshPlayer();
        }
    };

    /**
     * Ignores clicks during an active search or with an empty tag. Otherwise it starts a search:
     * it stores the tag, builds gaPathPrefix, puts the list into loading with state 1 and asks the
     * presenter through showTitle. Example: subcategory Sports, video Final and tag goal give
     * Sports/Final/goal/; with no subcategory the first part is null.
     */
    private ProgramTagLayout.OnTagClickListener tagClickListener = new ProgramTagLayout.OnTagClickListener() {
        @Override
        public void onTagClick(CharSequence tag) {
            if (tagSearching) {
                return;
            }
            if (TextUtils.isEmpty(tag)) {
                return;
            }
            String pathName = subcategory != null ? subcategory.getTitle() : null;
            Logger.debug(TAG, "[onTagClick] ", tag);
            tagSearching = true;
            searchTag = tag;
            gaPathPrefix = String.format("%s/%s/%s/", pathName, videoTitle, tag);
            taggedVideoContainer.setLoading(true);
            taggedVideoContainer.setState(1);
            livePresenter.showTitle(tag);
        }
    };

    /**
     * Hides the info area and tag list, switches the back button and adult component to landscape
     * sizes, and reports the screen when a chatroom exists. Orientation is dispatched to the
     * tracker only while reportOrientation is true.
     */
    @Override
    public void onLandscape(int screenWidth) {
        super.onLandscape(screenWidth);
        if (reportOrientation) {
            playbackTracker.dispatch(PlayerActions.PlayerAction.LANDSCAPE, null);
        }
        mainInfoContainer.setVisibility(View.GONE);
        if (chatroomView != null) {
            ScreenTracker.track(this);
        }
        taggedVideoContainer.setVisible(false);
        updateLayoutSizes(true);
    }

    /**
     * Shows the info area again and restores portrait sizes; an active tag search redisplays its
     * results, otherwise the tag list stays hidden.
     */
    @Override
    public void onPortrait(int screenWidth) {
        super.onPortrait(screenWidth);
        if (reportOrientation) {
            playbackTracker.dispatch(PlayerActions.PlayerAction.PORTRAIT, null);
        }
        mainInfoContainer.setVisibility(View.VISIBLE);
        if (tagSearching) {
            taggedVideoContainer.showResults(false);
        } else {
            taggedVideoContainer.setVisible(false);
        }
        updateLayoutSizes(false);
    }

    /**
     * Entering search mode shows the results under the current tag; leaving hides the list and
     * detaches the adapter's data, source and click listener.
     */
    @Override
    public void setSearchMode(boolean search) {
        if (search) {
            taggedVideoContainer.setSearchTag(searchTag);
            taggedVideoContainer.showResults(true);
        } else {
            taggedVideoContainer.setVisible(false);
            clearTaggedVideos();
        }
    }

    /**
     * A non-null event switches to event mode and sets up the listener and view models from a
     * bundle holding only the event id, then loads that event. With null, visibility follows
     * whatever eventMode already was, so an event set at launch stays visible.
     */
    @Override
    public void onLiveInfoLoaded(NELiveInfoBean event) {
        if (event != null) {
            eventMode = true;
            long eventId = event.getEventId();
            Bundle bundle = new Bundle();
            bundle.putLong("net.lantetix.phone.EventId", eventId);
            setupEventListener();
            setupViewModels(bundle);

            loadEvent(eventId, true);
        }
        setEventVisible(eventMode);
    }

    /**
     * Ends the tag search, restarts playback through the presenter and sends an analytics hit for
     * closing the search.
     */
    private View.OnClickListener tagCloseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            tagSearching = false;
            livePresenter.startPlayback();
            AnalyticsHelper.sendHit(new com.google.android.gms.analytics.d_2.a_2().a("android")
                    .b(getString(R.string.ga_video_tag_searching_for_close))
                    .a());
        }
    };

    /**
     * Reload repeats the search for the stored tag, whatever error type the page reports.
     */
    private WarningPageView.OnButtonClickListener tagReloadListener = new WarningPageView.OnButtonClickListener() {
        @Override
        public void onButtonClicked(int errorType) {
            livePresenter.showTitle(searchTag);
        }
    };

    /**
     * Picks landscape or portrait dimensions for the back button and the adult component and
     * applies them through resizeView.
     */
    private void updateLayoutSizes(boolean isLandscape) {
        int buttonSize;
        int adultComponentHeight;
        int adultComponentWidth;
        if (isLandscape) {
            buttonSize = getResources().getDimensionPixelSize(R.dimen.video_controller_button_size_land);
            adultComponentHeight = getResources().getDimensionPixelSize(R.dimen.player_adult_component_height_land);
            adultComponentWidth = getResources().getDimensionPixelSize(R.dimen.player_adult_component_width_land);
        } else {
            buttonSize = getResources().getDimensionPixelSize(R.dimen.video_controller_button_size);
            adultComponentHeight = getResources().getDimensionPixelSize(R.dimen.player_adult_component_height);
            adultComponentWidth = getResources().getDimensionPixelSize(R.dimen.player_adult_component_width);
        }
        resizeView(backButton, buttonSize, buttonSize);
        resizeView(adultComponentContainer, adultComponentHeight, adultComponentWidth);
    }

    /**
     * Edits the existing layout params in place without calling setLayoutParams; a null view is
     * skipped.
     */
    private void resizeView(View view, int newHeight, int newWidth) {
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = newHeight;
            layoutParams.width = newWidth;
        }
    }

    /**
     * Reports a page view with path live/<id>, for example live/123 when liveId is 123, together
     * with the id, title and category list; dmpTracker is inherited from the superclass.
     */
    private void reportVideoView() {
        DmpReqVo.Page.Item programItem = new DmpReqVo.Page.Item();
        programItem.setId(liveId);
        programItem.setName(videoTitle);
        programItem.setCategoryIdList(category);
        String path = String.format("live/%s", liveId);
        dmpTracker.trackPage(false, videoTitle, path, dmpReferrerUri, programItem);
        dmpReferrerUri = null;
    }

    /**
     * Chooses the screen on top: an expanded chatroom first, then the focused tab of a visible
     * event panel when its list is non-empty, then a visible intro view. Integer.MIN_VALUE marks
     * no match. Nothing is sent before videoTitle is known, and each screen id is sent only once.
     */
    private void trackCurrentScreen() {
        if (videoTitle == null) {
            return;
        }
        int screenTitleId = Integer.MIN_VALUE;
        if (chatroomView != null && chatroomView.isExpanded()) {
            screenTitleId = R.string.ga_live_chatroom;
        } else if (eventLiveView.getVisibility() == View.VISIBLE) {
            int focusRadioItem = eventLiveView.getFocusRadioItem();

            // An empty list on the focused tab reports nothing here; the list observers call this
            // method again when data arrives.
            if (focusRadioItem == R.id.bookmark_btn) {
                List<NEParticipantBean> bookmarks = eventBookmarkViewModel.getBookmarkList().b();
                if (bookmarks != null && bookmarks.size() > 0) {
                    screenTitleId = R.string.ga_event_bookmark_list;
                }
            } else if (focusRadioItem == R.id.ids_rank ||
                    focusRadioItem == R.id.votes_rank) {
                List<NEParticipantBean> participants = eventParticipantViewModel.getParticipantList().b();
                if (participants != null && participants.size() > 0) {
                    screenTitleId = R.string.ga_event_participant_list;
                }
            }
        } else if (introView.getVisibility() == View.VISIBLE) {
            screenTitleId = R.string.ga_video_intro;
        }

        if (screenTitleId == Integer.MIN_VALUE) {
            return;
        }

        if (!trackedScreens.get(screenTitleId)) {
            AnalyticsHelper.sendScreen(GaLabelBuilder.build(gaScreenName, getString(screenTitleId), liveId, videoTitle));
            trackedScreens.put(screenTitleId, true);
        }
    }

    /**
     * Screen tracking runs before the page report on every ready video.
     */
    private void reportEnter() {
        trackCurrentScreen();
        reportVideoView();
    }

    /**
     * The refresh runs only while a ranking tab has focus and the participant list holds at least
     * one item.
     */
    private void refreshParticipants() {
        int visibleViewId = eventLiveView.getFocusRadioItem();
        if (visibleViewId == R.id.ids_rank ||
                visibleViewId == R.id.votes_rank) {
            List<NEParticipantBean> participantList =
                    eventParticipantViewModel.getParticipantList().b();
            if (participantList != null && participantList.size() > 0) {
                eventRepository.refresh();
            }
        }
    }

    /**
     * The refresh runs only while the bookmark tab has focus and the bookmark list holds at least
     * one item.
     */
    private void refreshBookmarks() {
        int visibleViewId = eventLiveView.getFocusRadioItem();
        if (visibleViewId == R.id.bookmark_btn) {
            List<NEParticipantBean> bookmarkList = eventBookmarkViewModel.getBookmarkList().b();
            if (bookmarkList != null && bookmarkList.size() > 0) {
                eventRepository.refresh();
            }
        }
    }

    /**
     * Mute changes reported by the superclass are forwarded to the presenter.
     */
    @Override
    protected void onMuteChanged(boolean isMuted) {
        livePresenter.setMuted(isMuted);
    }

    /**
     * Null-safe, and skips the call when the visibility is already the requested value.
     */
    @Override
    public void setBackButtonVisibility(int visibility) {
        if (backButton != null && backButton.getVisibility() != visibility) {
            backButton.setVisibility(visibility);
        }
    }

    private void resumeChatroom() {
        if (chatroomView != null) {
            chatroomView.resume();
        }
    }

    private void pauseChatroom() {
        if (chatroomView != null) {
            chatroomView.pause();
        }
    }

    /**
     * Opens the login screen and sends an analytics hit for the chatroom login action.
     */
    @Override
    public void openChatroomLogin() {
        startActivity(AudioActions.loginIntent(this, 0));
        AnalyticsHelper.sendHit(new com.google.android.gms.analytics.d_2.a_2().a("android")
                .b(getString(R.string.ga_action_chatroom_login)).a());
    }

    /**
     * Reports a search screen named tag-search string/tag, only while a search tag is set.
     */
    @Override
    public void onTaggedVideosLoaded() {
        Logger.debug(TAG, "[onTaggedVideosLoaded] ", searchTag);
        if (!TextUtils.isEmpty(searchTag)) {
            AnalyticsHelper.sendScreen(String.format("%s/%s", getString(R.string.ga_video_tag_searching), searchTag));
        }
    }

    /**
     * Binds the new list, then sets container state 1 when the adapter holds items and state 2
     * when it holds none; loading always ends afterwards.
     */
    @Override
    public void onTaggedVideosUpdate(List<VideoBean> list) {
        Logger.debug(TAG, "[onTaggedVideosUpdate] ", searchTag, ", ", list != null ? list.size() : null);
        bindTaggedVideoList(list);
        if (taggedVideoAdapter.getDataCount() > 0) {
            taggedVideoContainer.setState(1);
        } else if (taggedVideoAdapter.getDataCount() == 0) {
            taggedVideoContainer.setState(2);
        } else {
            taggedVideoContainer.setState(3);
        }
        taggedVideoContainer.setLoading(false);
    }

    /**
     * Sets the item click listener again on every update. A click on an existing item sends an
     * analytics hit with gaPathPrefix plus the title, opens that video with the tag-search label
     * and tag as extras, and finishes this screen.
     */
    private void bindTaggedVideoList(List<VideoBean> videoList) {
        taggedVideoAdapter.setOnItemClickListener(new RecyclerAdapterBase.AdapterItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                Logger.debug(TAG, "[bindTaggedVideos] ", searchTag);
                VideoBean videoBean = taggedVideoAdapter.getItem(position);
                if (videoBean != null) {
                    AnalyticsHelper.sendHit(new com.google.android.gms.analytics.d_2.a_2().a("android")
                            .b(getString(R.string.ga_video_tag_searching))
                            .c(gaPathPrefix + videoBean.getTitle()).a());
                    String label = String.format("%s/%s", getString(R.string.ga_video_tag_searching), getString(R.string.ga_video_type_video));

                    Intent intent = ShareHelper.buildIntent(EtLiveStreamingActivity.this, 0, videoBean.getId(), null);
                    intent.putExtra("net.lantetix.phone.GaScreenName", label);
                    intent.putExtra("net.lantetix.phone.GaLabel", label);
                    intent.putExtra("net.lantetix.phone.ShowTagSearch", searchTag);
                    startActivity(intent);
                    // Finishing right after starting the new video means this live screen does not
                    // stay beneath it.
                    finish();
                }
            }
        });
        taggedVideoAdapter.setVideoSource(liveDataHolder);
        taggedVideoAdapter.setData(videoList);
    }

    /**
     * Drops the listener, source and data so the adapter no longer refers to this activity's
     * search state.
     */
    private void clearTaggedVideos() {
        taggedVideoAdapter.setOnItemClickListener(null);
        taggedVideoAdapter.setVideoSource(null);
        taggedVideoAdapter.setData(null);
    }

}
