/*
 * Plays one ad video inside a black box that also holds a sound toggle and a countdown label, and
 * derives its own height from the ad's video aspect ratio. setSource stores the ad, start runs an
 * AdVideoPathTask on the thread pool that holds only a weak reference to this view, and startVideo
 * builds a fresh player for either the ad's URL or a cached path. The stopped and paused flags
 * both start as true and gate start, the sound button, pause and resume, so resume must be called
 * before start. stop reports the watched time to the duration callback, then releases the player,
 * pending handler work and network calls.
 */
package net.lantetix.phone.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import java.lang.ref.WeakReference;

import kotlin.text.StringsKt;

import net.lantetix.module.common.extensions.ViewExtensionsKt;
import net.lantetix.module.common.utils.EtStringUtils;
import net.lantetix.module.player.EtPlayerFactory;
import net.lantetix.module.player.IEtPlayer;
import net.lantetix.module.player.state.SetSound;
import net.lantetix.module.player.ui.EtPlayerView;
import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.app.model.data.bean.AdBean;
import net.lantetix.phone.app.model.data.bean.AdBeanKt;
import net.lantetix.phone.app.model.repository.api.ICommonApiModel;
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel;
import net.lantetix.phone.module.retrofit.CompositeCall;
import net.lantetix.phone.widget.interfaces.IAdDurationCallback;
import net.lantetix.phone.widget.interfaces.IAdVideoPlayer;
import net.lantetix.phone.widget.player.video.EtVideoCacheManager;
import net.lantetix.phone.widget.player.video.extension.PlayerViewExtensionsKt;

import app.callbacks3.ViewModelParams;

import org.koin.java.KoinJavaComponent;

public class EtAdVideoView extends ConstraintLayout implements IAdVideoPlayer<AdBean> {

    public static final int DEFAULT_INDEX = 0;
    protected AsyncTask<Void, Void, Void> mFileCacheWriter;
    public View backgroundView;
    public ImageView soundButton;
    public BaseTextView countdownText;
    public EtPlayerView playerView;
    public final IHitPvApiModel hitPvApiModel;
    public final ICommonApiModel commonApiModel;
    public AdBean adBean;
    /**
     * Background task launched by start. start will not launch another while this one has not
     * reached FINISHED, and stop cancels it.
     */
    public AdVideoPathTask hitPvTask;
    /**
     * A new tracker is created in each startVideo. pause removes it from mainHandler, and stop
     * reads its last position and stage before clearing it.
     */
    public AdVideoProgressTracker progressTracker;
    /**
     * Stage each new progress tracker starts from; 0 means the first round has not played through.
     */
    public int initialTrackStage = 0;
    public IAdDurationCallback durationCallback;
    /**
     * Both flags start true. start proceeds only when paused is false and stopped is true, and
     * only startVideo clears stopped.
     */
    public boolean stopped = true;
    public boolean paused = true;
    public boolean usingCachedUrl = false;
    /**
     * Copied from the ad in setSource. While either is 0, onMeasure leaves the height spec
     * untouched.
     */
    public float videoWidth = 0;
    public float videoHeight = 0;
    /**
     * Handler on the main looper. stop clears every callback and message on it, including the
     * progress tracker.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Built in initLayout from "video_ad_file" and instanceId, then passed as the tag of each
     * raw-data request.
     */
    public String cacheTag;
    public int instanceId;
    public String countdownSuffix;
    public int counter = 0;

    // 曝光相關參數
    public long hitAfterDuration = -2;
    public int hitAfterType = 0;
    /**
     * Collects the raw-data requests made by startVideo; stop cancels all of them.
     */
    public CompositeCall compositeCall;
    public EtVideoCacheManager cacheManager;
    /**
     * Minimum digit count for the countdown. The default 0 gives no padding, and stop resets it to
     * 0.
     */
    public int countdownPadLength = 0;
    /**
     * Cloned from this layout in initLayout, then filled and applied by applyConstraint.
     */
    public ConstraintSet constraintSet;
    /**
     * Sound toggles only while the ad plays (started and resumed), not while it is stopped or
     * paused. The new sound state is the opposite of the button's selected state.
     */
    public final View.OnClickListener clickDispatcher = view -> {
        if (!stopped && !paused) {
            applySoundOn(this, !soundButton.isSelected());
        }
    };
    /**
     * Shared by every player that startVideo creates; it is handed to setupForAdVideo each time.
     */
    public final EtAdVideoViewPlayerCallback playerListener;

    /**
     * Each constructor resolves both API models through Koin, creates the player listener, then
     * builds the children in initLayout. The three differ only in the super call and the parameter
     * values passed to Koin.
     */
    public EtAdVideoView(Context context) {
        super(context);
        hitPvApiModel = KoinJavaComponent.<IHitPvApiModel>get(IHitPvApiModel.class, null,
                new ViewModelParams(20));
        commonApiModel = KoinJavaComponent.<ICommonApiModel>get(ICommonApiModel.class, null,
                new ViewModelParams(21));
        playerListener = new EtAdVideoViewPlayerCallback(EtAdVideoView.this);
        initLayout(context);
    }

    public EtAdVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hitPvApiModel = KoinJavaComponent.<IHitPvApiModel>get(IHitPvApiModel.class, null,
                new ViewModelParams(18));
        commonApiModel = KoinJavaComponent.<ICommonApiModel>get(ICommonApiModel.class, null,
                new ViewModelParams(19));
        playerListener = new EtAdVideoViewPlayerCallback(EtAdVideoView.this);
        initLayout(context);
    }

    public EtAdVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        hitPvApiModel = KoinJavaComponent.<IHitPvApiModel>get(IHitPvApiModel.class, null,
                new ViewModelParams(16));
        commonApiModel = KoinJavaComponent.<ICommonApiModel>get(ICommonApiModel.class, null,
                new ViewModelParams(17));
        playerListener = new EtAdVideoViewPlayerCallback(EtAdVideoView.this);
        initLayout(context);
    }

    // Lets listeners outside this class switch the sound
    public static void applySoundOn(EtAdVideoView view, boolean soundOn) {
        view.setSoundOn(soundOn);
    }

    /**
     * A selected button means sound on. The player receives the negated flag, so turning sound on
     * sends SetSound(false).
     */
    private void setSoundOn(boolean sound_on) {
        soundButton.setSelected(sound_on);
        playerView.sendAction(new SetSound(!sound_on));
    }

    public final void initLayout(Context context) {
        constraintSet = new ConstraintSet();
        constraintSet.clone(this);
        compositeCall = new CompositeCall();
        // The cache tag is built from this instance's hash code, so each view gets its own tag.
        instanceId = hashCode();
        EtStringUtils etStringUtils = EtStringUtils.INSTANCE;
        cacheTag = etStringUtils.appendTags("video_ad_file", instanceId);
        //background
        backgroundView = new View(context);
        backgroundView.setId(net.lantetix.phone.R.id.et_background_view);
        backgroundView.setBackgroundColor(Color.BLACK);
        addView(backgroundView);
        //sound_on
        soundButton = new ImageView(context);
        soundButton.setId(net.lantetix.phone.R.id.et_video_sound);
        soundButton.setImageResource(net.lantetix.phone.R.drawable.btn_video_ad_sound_state);
        // Taps reach clickDispatcher, which ignores them unless the video is started and not
        // paused.
        soundButton.setOnClickListener(clickDispatcher);
        addView(soundButton);
        int increaseSize = getResources().getDimensionPixelSize(net.lantetix.phone.R.dimen.common_m2);
        // Enlarges the button's touch area by common_m2 without changing its drawn size.
        ViewExtensionsKt.increaseTouchArea(soundButton, increaseSize);
        //time_left
        countdownText = new BaseTextView(context);
        countdownText.setId(net.lantetix.phone.R.id.et_video_playing_sec);
        TextViewCompat.setTextAppearance(countdownText, net.lantetix.phone.R.style.main_bold_white_s);
        countdownText.setGravity(Gravity.CENTER);
        countdownText.setClickable(false);
        float radius = context.getResources().getDimension(net.lantetix.phone.R.dimen.video_sec_shadow_raduis);
        int calcColor = ContextCompat.getColor(context, net.lantetix.phone.R.color.black_opt85);
        // A zero offset centres the shadow around the text, so the white digits stay readable on
        // light frames.
        countdownText.setShadowLayer(radius, 0, 0, calcColor);
        addView(countdownText);

        setId(net.lantetix.phone.R.id.et_video_view_container);
        // Has to run after all three children have their ids and are added, because the
        // constraints refer to those ids.
        applyConstraint();
        countdownSuffix = context.getResources().getString(net.lantetix.phone.R.string.ad_countdown_sec);
        cacheManager = new EtVideoCacheManager(context, 1);
    }

    /**
     * Stretches the background to all four parent edges. It places the sound button at the
     * top-left, inset by common_m2, and puts the countdown label to the button's right.
     */
    private void applyConstraint() {
        constraintSet.constrainWidth(backgroundView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(backgroundView.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.connect(backgroundView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        constraintSet.connect(backgroundView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        constraintSet.connect(backgroundView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        constraintSet.connect(backgroundView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);

        int padding = getContext().getResources().getDimensionPixelSize(net.lantetix.phone.R.dimen.common_m2);
        constraintSet.constrainWidth(soundButton.getId(), ConstraintSet.WRAP_CONTENT);
        constraintSet.constrainWidth(soundButton.getId(), ConstraintSet.WRAP_CONTENT);
        constraintSet.connect(soundButton.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, padding);
        constraintSet.connect(soundButton.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, padding);

        int mPadding = getContext().getResources().getDimensionPixelSize(net.lantetix.phone.R.dimen.common_m2);
        constraintSet.constrainWidth(countdownText.getId(), ConstraintSet.WRAP_CONTENT);
        // A height of 0 is MATCH_CONSTRAINT. With top and bottom tied to the sound button, the
        // label spans the button's height, and centre gravity aligns the digits with the icon.
        constraintSet.constrainHeight(countdownText.getId(), 0);
        constraintSet.connect(countdownText.getId(), ConstraintSet.TOP, soundButton.getId(), ConstraintSet.TOP);
        constraintSet.connect(countdownText.getId(), ConstraintSet.BOTTOM, soundButton.getId(), ConstraintSet.BOTTOM);
        constraintSet.connect(countdownText.getId(), ConstraintSet.LEFT, soundButton.getId(), ConstraintSet.RIGHT, mPadding);

        constraintSet.applyTo(this);
    }

    public EtVideoCacheManager getCacheManager() {
        return cacheManager;
    }

    /**
     * True from the moment startVideo begins playback until stop runs.
     */
    @Override
    public boolean isInitialized() {
        return !stopped;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.EXACTLY != MeasureSpec.getMode(heightMeasureSpec)
                && videoWidth > 0
                && videoHeight > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) ((float) width / videoWidth * videoHeight);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void pause() {
        paused = true;
        if (stopped)
            return;
        if (progressTracker != null)
            mainHandler.removeCallbacks(progressTracker);
        playerView.onPause();
        setSoundOn(false);
    }

    @Override
    public void resume() {
        paused = false;
        if (stopped)
            return;
        playerView.onResume();
    }

    @Override
    public void setAdDurationCallback(IAdDurationCallback adDurationCallback) {
        durationCallback = adDurationCallback;
    }

    public void setCleanStyle(boolean cleanStyle) {
        if (cleanStyle) {
            countdownText.setVisibility(GONE);
            soundButton.setVisibility(GONE);
        } else {
            countdownText.setVisibility(VISIBLE);
            soundButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setCountDownTime(long timeSec) {
        String secText = StringsKt.padStart(String.valueOf(timeSec), countdownPadLength, '0');
        String sec = String.format("%s%s", secText, countdownSuffix);
        countdownText.setText(sec);
    }

    @Override
    public void setHitAfterDuration(long durationSec, int restAfterType) {
        hitAfterDuration = durationSec;
        hitAfterType = restAfterType;
    }

    @Override
    public void setSource(AdBean objs) {
        if (!stopped) {
            stop();
        }

        adBean = objs;
        if (adBean != null) {
            videoWidth = adBean.getVideoWidth();
            videoHeight = adBean.getVideoHeight();
            long lastModify = adBean.getLastModifyTime(); //最後修改日期
        }
    }

    @Override
    public void start() {
        if (paused) {
            return;
        }
        if (!stopped) {
            return;
        }
        if (adBean == null) {
            return;
        }
        if (hitPvTask != null) {
            if (hitPvTask.getStatus() != AsyncTask.Status.FINISHED) {
                return;
            }
        }
        hitPvTask = new AdVideoPathTask();
        // The weak reference keeps the background task from holding this view alive.
        hitPvTask.viewRef = new WeakReference<>(this);
        hitPvTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, adBean);
    }

    /**
     * Ignores the call when the hosting activity is destroyed, the path is empty, the path no
     * longer equals the current ad's video URL, or the view is paused. A path resolved for an
     * earlier ad is therefore dropped.
     */
    public void startVideo(String path, String cachePath) {
        if (net.lantetix.module.utils.extensions.ViewExtensionsKt.getActivity(this).isDestroyed()) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (adBean != null && path.equals(adBean.getVideoUrl())) {
            if (paused) {
                return;
            }
            String playPath;
            // A cache path is played directly. Otherwise the remote URL is played while the raw
            // data is requested with this view's tag, the ad's last-modify time and the current
            // time.
            if (cachePath != null) {
                usingCachedUrl = true;
                playPath = cachePath;
            } else {
                usingCachedUrl = false;
                playPath = path;
                long lastModify = adBean.getLastModifyTime(); //最後修改日期
                String tag = cacheTag;
                long startTime = System.currentTimeMillis(); //開始時間
                CompositeCall compositeCall = EtAdVideoView.this.compositeCall;
                AdVideoCacheCallback adVideoCacheCallback = new AdVideoCacheCallback(this, tag, playPath,
                        lastModify, startTime);
                commonApiModel.getRawData(playPath, tag, compositeCall, adVideoCacheCallback);
            }
            // Cleared before the player is built, so isInitialized and the sound button treat the
            // ad as playing from here on.
            stopped = false;
            progressTracker = new AdVideoProgressTracker(EtAdVideoView.this, EtAdVideoView.this,
                    adBean.getLinkUrl());

            // An existing player view is removed and re-added rather than recreated.
            if (null != playerView) {
                removeView(playerView);
            } else {
                playerView = new EtPlayerView(getContext(), net.lantetix.phone.R.layout.layout_ad_video_player);
            }
            int index = indexOfChild(backgroundView);
            // Inserting right after the background keeps the player above the black fill and below
            // the sound button and countdown, which were added later and draw on top.
            addView(playerView, index + 1);

            EtPlayerView playerView = this.playerView;
            // A new player is created for every start; stop releases the previous one.
            IEtPlayer player = EtPlayerFactory.INSTANCE.newInstance(getContext(), null);
            PlayerViewExtensionsKt.setupForAdVideo(playerView, playerListener, player);
            this.playerView.setVideoSource(AdBeanKt.toVideoSource(adBean, playPath, 4));
        }
    }

    @Override
    public void stop() {
        if (stopped) {
            return;
        }
        if (progressTracker != null && durationCallback != null) {
            long currentPos = progressTracker.lastPositionSec;
            long validDuration = currentPos;
            long hitAfterDuration = progressTracker.videoView.hitAfterDuration;
            if (validDuration > hitAfterDuration || progressTracker.trackStage != 0) {
                durationCallback.onDuration(validDuration, progressTracker.trackStage);
            }
        }

        stopped = true;
        progressTracker = null;
        mainHandler.removeCallbacksAndMessages(null);
        // playerView exists here, because stopped is cleared only in startVideo, and that method
        // creates the view.
        playerView.onStop();
        playerView.release();
        setSoundOn(false);
        countdownText.setText(null);
        countdownPadLength = 0;
        compositeCall.cancelAll();
        if (hitPvTask != null)
            hitPvTask.cancel(true);
    }

}
