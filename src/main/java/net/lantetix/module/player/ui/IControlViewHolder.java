/*
 * Defines the view holder that the player UI drives: a nullable getter and setter for each control
 * view, initView taking a non-null root view, and higher-level setters. Those setters switch the
 * controller, play button, loading, danmaku, ads, adult prompt, preview, progress, live status,
 * errors and rank badge. pause, resume and release are lifecycle hooks for the holder. Two default
 * methods forward to their full forms with a fixed last argument, so an implementation only has to
 * supply the full forms.
 */
package net.lantetix.module.player.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.mediarouter.app.MediaRouteButton;

/**
 * Every view reference is nullable, so callers must allow for any of these views being absent.
 */
public interface IControlViewHolder {
    /**
     * The getters and setters come in pairs, one pair per control view. A setter may store null,
     * and its getter then returns null, so each use needs a null check.
     */
    @Nullable
    ImageView getCover();

    void setCover(@Nullable ImageView cover);

    @Nullable
    View getBottomChrome();

    void setBottomChrome(@Nullable View bottomChrome);

    @Nullable
    View getAdultContainer();

    void setAdultContainer(@Nullable View adultContainer);

    @Nullable
    LinearLayout getSeekBarContainer();

    /**
     * This setter stores the view reference; the boolean setSeekBarContainer overload further down
     * takes a visibility flag instead.
     */
    void setSeekBarContainer(@Nullable LinearLayout seekBarContainer);

    @Nullable
    View getTopChrome();

    void setTopChrome(@Nullable View topChrome);

    @Nullable
    View getControlRoot();

    void setControlRoot(@Nullable View controlRoot);

    @Nullable
    EtDanmakuView getDanmakuView();

    void setDanmakuView(@Nullable EtDanmakuView danmakuView);

    @Nullable
    ImageButton getBookmarkBtn();

    void setBookmarkBtn(@Nullable ImageButton bookmarkBtn);

    @Nullable
    VideoTextureView getDisplayView();

    void setDisplayView(@Nullable VideoTextureView displayView);

    @Nullable
    TextView getErrorText();

    void setErrorText(@Nullable TextView errorText);

    @Nullable
    ImageButton getBackBtn();

    void setBackBtn(@Nullable ImageButton backBtn);

    @Nullable
    ImageButton getCenterBtn();

    void setCenterBtn(@Nullable ImageButton centerBtn);

    @Nullable
    ProgressBar getProgressLoading();

    void setProgressLoading(@Nullable ProgressBar progressLoading);

    @Nullable
    ImageButton getNextBtn();

    void setNextBtn(@Nullable ImageButton nextBtn);

    @Nullable
    ImageButton getPreviousBtn();

    void setPreviousBtn(@Nullable ImageButton previousBtn);

    @Nullable
    TextView getSeekTimeCurrent();

    void setSeekTimeCurrent(@Nullable TextView seekTimeCurrent);

    @Nullable
    TextView getSeekTimeDuration();

    void setSeekTimeDuration(@Nullable TextView seekTimeDuration);

    @Nullable
    EtSeekBar getSeekBar();

    void setSeekBar(@Nullable EtSeekBar seekBar);

    @Nullable
    ImageButton getDanmakuBtn();

    void setDanmakuBtn(@Nullable ImageButton danmakuBtn);

    @Nullable
    EtQuickSettingView getQuickSettingView();

    void setQuickSettingView(@Nullable EtQuickSettingView quickSettingView);

    @Nullable
    ImageButton getFullscreenBtn();

    void setFullscreenBtn(@Nullable ImageButton fullscreenBtn);

    @Nullable
    View getAdultComponentContainer();

    void setAdultComponentContainer(@Nullable View adultComponentContainer);

    @Nullable
    ImageView getAdultIcon();

    void setAdultIcon(@Nullable ImageView adultIcon);

    @Nullable
    Button getAdultPositiveBtn();

    void setAdultPositiveBtn(@Nullable Button adultPositiveBtn);

    @Nullable
    Button getAdultNegativeBtn();

    void setAdultNegativeBtn(@Nullable Button adultNegativeBtn);

    @Nullable
    ImageView getLiveStatus();

    void setLiveStatus(@Nullable ImageView liveStatus);

    @Nullable
    ImageButton getSoundBtn();

    void setSoundBtn(@Nullable ImageButton soundBtn);

    @Nullable
    VideoPreviewView getPreview();

    void setPreview(@Nullable VideoPreviewView preview);

    @Nullable
    ImageButton getShareBtn();

    void setShareBtn(@Nullable ImageButton shareBtn);

    @Nullable
    EtAdViewGroup getAdUiContainer();

    void setAdUiContainer(@Nullable EtAdViewGroup adUiContainer);

    @Nullable
    ImageView getRankBadgeView();

    void setRankBadgeView(@Nullable ImageView rankBadgeView);

    @Nullable
    MediaRouteButton getCastBtn();

    void setCastBtn(@Nullable MediaRouteButton castBtn);

    /**
     * The root is non-null, while each individual view reference may still be null afterwards.
     */
    void initView(@NonNull View rootView);

    void release();

    void pause();

    void resume();

    void setFullscreenMode(boolean isFullscreen);

    /**
     * Callers that don't pass isUserTriggered are treated as not user-triggered.
     */
    default void setPlayButton(boolean isVisible, boolean isPlaying) {
        setPlayButton(isVisible, isPlaying, false);
    }

    void setPlayButton(boolean isVisible, boolean isPlaying, boolean isUserTriggered);

    void setPlayerLoading(boolean isVisible);

    void setDanmakuAvailable(boolean isAvailable);

    void setDanmakuVisible(boolean isFullScreen);

    void resumeDamaku();

    void setDanmakuSelected(boolean isSelected);

    void setBottomController(boolean isVisible);

    void setAdDecor(boolean isVisible);

    void setAdultVisible(boolean isVisible);

    /**
     * Shows the controller with the automatic fade-out; pass isAutoFadeOut false to show it
     * without.
     */
    default void setController(boolean isVisible) {
        setController(isVisible, true);
    }

    /**
     * Implementations must provide this form; the one-argument default reaches it with
     * isAutoFadeOut true.
     */
    void setController(boolean isVisible, boolean isAutoFadeOut);

    /**
     * Because setCover also takes an ImageView, a bare null argument is ambiguous in Java and
     * needs a cast to String or ImageView.
     */
    void setCover(@Nullable String imgUrl);

    void setNextButton(boolean hasNext);

    void setPrevButton(boolean hasPrevious);

    void setPrevAndNextButtons(boolean isVisible);

    /**
     * Two overloads: one takes a ViewGroup, the other a frame bitmap, which may be null, plus a
     * time label.
     */
    void setPreview(@NonNull ViewGroup viewGroup);

    void setPreview(@Nullable Bitmap bitmap, @NonNull String seekTime);

    void setPreviewAvailable(boolean isPreviewAvailable);

    void setSeekBarDragging(boolean isDragging);

    void setProgress(float percent, long position, long duration, int bufferPercentage);

    void setLiveStatusVisible(boolean isVisible);

    void setLiveStatusLevel(int status);

    /**
     * This overload takes a visibility flag and is a different method from the one that stores the
     * LinearLayout.
     */
    void setSeekBarContainer(boolean isVisible);

    /**
     * exceptionType should be a PlayerConst.ExceptionType constant; errorMsg may be null.
     */
    void setErrorMessage(@PlayerConst.ExceptionType int exceptionType, @Nullable String errorMsg);

    void setRankBadgeVisible(boolean isVisible);

    void setRankBadgeDrawableResId(@DrawableRes int res);
}
