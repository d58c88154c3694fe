package net.lantetix.phone.app.oldmvp.presenter;

import android.content.Intent;

import java.util.List;

import net.lantetix.phone.common.core.PlayerState;
import net.lantetix.phone.app.model.data.bean.NEParticipantBean;
import net.lantetix.phone.app.model.data.bean.SubcategoryBean;
import net.lantetix.phone.app.model.repository.media.source.VideoSource;
import net.lantetix.phone.app.model.repository.media.LiveRepository;

/**
 * The interface for the presenter of live player.
 */
public interface ILivePlayerPresenter extends ILifecyclePresenter {

    /**
     * Handle the incoming intent.
     * @param intent the intent to handle.
     */
    void handleIntent(Intent intent);

    /**
     * Set the source category or channel of the live item.
     * @param channel category or channel.
     */
    void setSubcategory(SubcategoryBean channel);

    /**
     * Toggle to/off the fullscreen mode.
     * @param fullscreen true to show fullscreen and otherwise shows non-fullscreen.
     */
    void setFullscreen(boolean fullscreen);

    /**
     * Set the participant to be played.
     * @param participant the participant and its sources.
     */
    void selectParticipant(NEParticipantBean participant);

    /**
     * Filter the participants.
     * @param participants participants to be filtered.
     * @return filtered participants.
     */
    List<NEParticipantBean> filterParticipants(List<NEParticipantBean> participants);

    /**
     * Set the repository to be used for loading live streams.
     * @param repository the repository to be used for fetching live streams.
     */
    void setLiveRepository(LiveRepository repository);

    /**
     * Set the video source.
     * @param source the video source used to play.
     */
    void setVideoSource(VideoSource source);

    /**
     * Seek the playback to the indicated pos.
     * @param pos position seek to.
     */
    void seekTo(long pos);

    /**
     * Set the player state, e.g. idle, loading, and playing.
     * @param state the player state to identify the internal control.
     */
    void setPlayerState(PlayerState state);

    /**
     * Set the orientation to determine the UI.
     * @param orientation the orientation to determine player layout.
     */
    void setOrientation(short orientation);

    /**
     * Show the title.
     * @param title the title of the article of the corresponding video.
     */
    void showTitle(CharSequence title);

    /**
     * Show the video controls.
     */
    void showControls();

    /**
     * Hide the panel.
     */
    void hidePanel();

    /**
     * Set the flag to determine if the player is set to muted state.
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
    void shareLive();
}
