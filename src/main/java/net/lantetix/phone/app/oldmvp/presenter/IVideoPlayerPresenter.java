package net.lantetix.phone.app.oldmvp.presenter;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.telephony.TelephonyManager;

import java.util.ArrayList;

import net.lantetix.phone.common.core.PlayerState;
import net.lantetix.phone.app.model.data.bean.SubcategoryBean;
import net.lantetix.phone.app.model.data.bean.VideoBean;
import net.lantetix.phone.app.model.repository.media.source.VideoSource;

/**
 * The index from getCurrentIndex and setCurrentIndex refers to the list given to setVideos, which
 * addVideo and removeVideo change. The Handler and the telephony and Wi-Fi managers are passed in
 * through setters, so set them before any call that schedules delayed events or checks the
 * connection.
 */
public interface IVideoPlayerPresenter extends ILifecyclePresenter {

    /**
     * Set the video list to browse or play.
     *
     * @param videos video list for browsing and playing.
     */
    void setVideos(ArrayList<VideoBean> videos);

    /**
     * Add video to the existing video list.
     *
     * @param video    video to be added.
     */
    void addVideo(VideoBean video);

    /**
     * Remove video from video list.
     *
     * @param video video to be removed.
     */
    void removeVideo(VideoBean video);

    /**
     * Play video.
     *
     * @param video video to be shown.
     */
    void playVideo(VideoBean video);

    /**
     * Move to the next video.
     */
    void nextVideo();

    /**
     * Move to the previous video.
     */
    void previousVideo();

    /**
     * Get the index of playing video.
     *
     * @return the index of playing video.
     */
    int getCurrentIndex();

    /**
     * Set the index of video to be played.
     *
     * @param index the index to be played.
     */
    void setCurrentIndex(int index);

    /**
     * Set the source category or channel of the video.
     *
     * @param channel category or channel.
     */
    void setSubcategory(SubcategoryBean channel);

    /**
     * Toggle to/off the auto play setting.
     *
     * @param autoPlay true to enable auto play otherwise auto play was disabled.
     */
    void setAutoPlay(boolean autoPlay);

    /**
     * Toggle to/off the fullscreen mode.
     *
     * @param fullscreen true to show fullscreen and otherwise shows non-fullscreen.
     */
    void setFullscreen(boolean fullscreen);

    /**
     * Set the video source.
     *
     * @param source the video source used to play.
     */
    void setVideoSource(VideoSource source);

    /**
     * Seek the playback to the indicated pos.
     *
     * @param pos position seek to.
     */
    void seekTo(long pos);

    /**
     * Handle the incoming intent.
     *
     * @param intent the intent to handle.
     */
    void handleIntent(Intent intent);

    /**
     * Set the handler to manage delayed events.
     *
     * @param handler the handler to manage delayed events.
     */
    void setHandler(Handler handler);

    /**
     * Set the manager to know the availability of data connection.
     *
     * @param manager the manager to know the availability of data connection.
     */
    void setTelephonyManager(TelephonyManager manager);

    /**
     * Set the manager to know the availability of Wi-Fi.
     *
     * @param manager the manager to know the availability of Wi-Fi.
     */
    void setWifiManager(WifiManager manager);

    /**
     * Set the player state, e.g. idle, loading, and playing.
     *
     * @param state the player state to identify the internal control.
     */
    void setPlayerState(PlayerState state);

    /**
     * Show the title.
     *
     * @param title the title of the article of the corresponding video.
     */
    void showTitle(CharSequence title);

    /**
     * Show the video controls.
     */
    void showControls();

    /**
     * Hide the video controls.
     */
    void hideControls();

    /**
     * Hide the panel.
     */
    void hidePanel();

    /**
     * Set the flag to determine if the player is set to muted state.
     *
     * @param muted true for muted status and otherwise for normal status.
     */
    void setMuted(boolean muted);

    /**
     * Show loading dialogs and views.
     */
    void showLoading();

    /**
     * Hide loading dialogs and views.
     */
    void hideLoading();

    /**
     * Try to re-create player and refresh the media player.
     */
    void refreshPlayer();

    /**
     * To start the media playback.
     */
    void startPlayback();

    /**
     * To pause the media playback.
     */
    void pausePlayback();

    /**
     * To detach and release the media player, but leave the player state for restore or rebuild.
     */
    void releasePlayer();

    /**
     * Toggle to show/hide chat window if it is available in current player status.
     */
    void toggleChat();

    /**
     * Share the current playing stream.
     */
    void shareVideo();
}
