/*
 * Reacts to player events for an ad video view. It retries playback after error code 200, and on
 * each state change it shows or hides the background cover and restarts progress tracking. The
 * view's counter holds the retry count. It goes up on each retry and is reset to 0 whenever a play
 * state is reached, so at most three retries happen between plays.
 */
package net.lantetix.phone.widget;

import android.os.Handler;
import android.view.View;

import net.lantetix.module.player.state.State;
import net.lantetix.module.player.state.impl.PlayState;
import net.lantetix.phone.widget.player.video.helper.SimplePlayerCallback;

public final class EtAdVideoViewPlayerCallback extends SimplePlayerCallback {

    public final EtAdVideoView videoView;

    public EtAdVideoViewPlayerCallback(EtAdVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onPlaybackError(int errorCode) {
        EtAdVideoView videoView = this.videoView;
        int instanceId = videoView.instanceId;
        if (errorCode == 200
                && videoView.counter < 3
                && !videoView.stopped) {
            videoView.counter += 1;
            // The paused flag is read before pause and stop run, so the retry restarts only a
            // video that was not paused when the error came.
            boolean paused = videoView.paused;
            videoView.pause();
            videoView.stop();
            if (!paused) {
                videoView.paused = false;
                videoView.start();
            }
        }
    }

    @Override
    public final void onPlayerStateChange(State state, State nextState) {
        EtAdVideoView videoView = this.videoView;
        if (videoView.stopped) {
            return;
        }
        // The video counts as not playing when the view is paused or the next state is not a play
        // state. In that case the background covers the video.
        boolean notPlaying = videoView.paused || !(nextState instanceof PlayState);
        AdVideoProgressTracker progressTracker = videoView.progressTracker;
        if (progressTracker != null) {
            // Any scheduled progress check is cancelled first, and it is posted again only in the
            // playing branch.
            videoView.mainHandler.removeCallbacks(progressTracker);
        }
        if (notPlaying) {
            View backgroundView = videoView.backgroundView;
            backgroundView.setVisibility(View.VISIBLE);
        } else {
            View backgroundView = videoView.backgroundView;
            backgroundView.setVisibility(View.INVISIBLE);

            progressTracker = videoView.progressTracker;
            if (progressTracker != null) {
                long duration = progressTracker.videoView.playerView.getDuration();
                long[] points = null;
                if (duration > 0) {
                    // four evenly spaced checkpoints, in seconds
                    points = new long[4];
                    for (int i = 0; i < 4; ++i) {
                        // Checkpoints are quarters of the duration in whole seconds. For example,
                        // 10,000 ms gives a factor of 2 and points 2, 4, 6, 8. A duration under 4
                        // seconds gives all zeros.
                        long factor = duration / 1000 / 4;
                        points[i] = factor * (i + 1);
                    }
                }
                progressTracker.trackPoints = points;
                // -1 clears the last seen position, so tracking starts fresh for this play.
                progressTracker.lastPositionSec = -1L;

                Handler handler = videoView.mainHandler;
                handler.post(videoView.progressTracker);
            }

            videoView.counter = 0;
        }
    }
}
