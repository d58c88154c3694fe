/*
 * Polls playback once a second while the ad video plays, updates the player's countdown and sends
 * track hits. On the first pass hits fire at second 1 and at the four trackPoints, ending with
 * "t4"; on later passes only "loop" fires, at the last point. At the last point the video is
 * restarted unless it plays from a cached URL or a cache write is still running. The runnable
 * reposts itself only while the player is playing, so after playback stops it must be posted
 * again.
 */
package net.lantetix.phone.widget;

import android.os.AsyncTask;

import kotlin.Pair;

import net.lantetix.phone.utils.EtCoverAdUtils;
import net.lantetix.phone.widget.interfaces.IAdVideoPlayer;

/**
 * Title: AdVideoProgressTracker
 * <p>
 * Description: 影片播放進度追蹤器
 */
public final class AdVideoProgressTracker implements Runnable {
    public final EtAdVideoView              videoView;
    public final IAdVideoPlayer             player;

    /**
     * Seeded from the view; it turns to 1 once "t4" is sent, after which only "loop" hits fire.
     */
    public int trackStage; // 追蹤進度, 0 表示尚未播完第一輪
    public long lastPositionSec; // 上次進度
    /**
     * Indexes 0 to 3 are read, so it needs at least four entries; while it is null, polling
     * continues but nothing is tracked.
     */
    public long[] trackPoints; // 追蹤點(秒)
    public String boardId; // 廣告版位id
    public String bannerId; // 廣告banner id

    public AdVideoProgressTracker(EtAdVideoView videoView, IAdVideoPlayer player, String boardIdAndBannerId) {
        this.videoView = videoView;
        this.player = player;
        Pair<String, String> ids = EtCoverAdUtils.INSTANCE.parseBoardIdAndBannerId(boardIdAndBannerId);
        if (null != ids) {
            this.boardId = ids.getFirst();
            this.bannerId = ids.getSecond();
        }
        trackStage = videoView.initialTrackStage;
    }

    @Override
    public void run() {
        if (!videoView.playerView.isPlaying()) {
            return;
        }
        // Rescheduled before the checks below, so polling goes on even while trackPoints is null
        // or the second hasn't changed.
        videoView.mainHandler.postDelayed(this, 1000);
        if (null == trackPoints) {
            return;
        }
        final long durationMs = videoView.playerView.getDuration();
        final long positionSec = videoView.playerView.getContentPosition() / 1000;
        // Skips repeat polls within the same second, so a point is not hit twice while the
        // position stays on it.
        if (positionSec == lastPositionSec) {
            return;
        }
        if (0 == videoView.countdownPadLength) {
            // Computed once from the duration's digit count: for example, 125000 ms gives "125",
            // so the length is 3.
            videoView.countdownPadLength = String.valueOf(durationMs / 1000).length();
        }
        // For example, a 30000 ms duration at position 12 gives a countdown of 18.
        long countdown = durationMs / 1000 - positionSec;
        if (null != player) {
            player.setCountDownTime(countdown);
        }
        lastPositionSec = positionSec;
        // On the first pass hits are gated on passing hitAfterDuration seconds; after the stage
        // advances, this gate no longer applies.
        if (positionSec > videoView.hitAfterDuration || 0 != trackStage) {
            if (1 == positionSec && 0 == trackStage) {
                videoView.hitPvApiModel.hitVideoAdTrack(boardId, bannerId, "t0");
            } else if (positionSec == trackPoints[0] && 0 == trackStage) {
                videoView.hitPvApiModel.hitVideoAdTrack(boardId, bannerId, "t1");
            } else if (positionSec == trackPoints[1] && 0 == trackStage) {
                videoView.hitPvApiModel.hitVideoAdTrack(boardId, bannerId, "t2");
            } else if (positionSec == trackPoints[2] && 0 == trackStage) {
                videoView.hitPvApiModel.hitVideoAdTrack(boardId, bannerId, "t3");
            } else if (positionSec == trackPoints[3]) {
                if (0 == trackStage) {
                    ++trackStage;
                    videoView.hitPvApiModel.hitVideoAdTrack(boardId, bannerId, "t4");
                } else {
                    videoView.hitPvApiModel.hitVideoAdTrack(boardId, bannerId, "loop");
                }
                // 快取寫入未進行中時重新播放
                if (!videoView.usingCachedUrl) {
                    // Restarts only when no write exists, or it has finished or been cancelled, so
                    // playback isn't restarted while the downloaded bytes are still being written.
                    if (null == videoView.mFileCacheWriter || AsyncTask.Status.FINISHED == videoView.mFileCacheWriter.getStatus() || videoView.mFileCacheWriter.isCancelled()) {
                        videoView.stop();
                        videoView.start();
                        videoView.resume();
                    }
                }
            }
        }
    }

}
