/*
 * Gives every callback of the player view interface an empty body, and makes handlePlayerRetry
 * return false. A subclass then overrides only the events it needs, and since the class is
 * abstract it must be subclassed before use.
 */
package net.lantetix.phone.widget.player.video.helper;

import net.lantetix.module.player.VideoSource;
import net.lantetix.module.player.state.State;
import net.lantetix.module.player.ui.IEtPlayerView;

import org.jetbrains.annotations.NotNull;

/**
 * 實作 {@link IEtPlayerView.IPlayerCallback} 的簡易版本
 */
public abstract class SimplePlayerCallback implements IEtPlayerView.IPlayerCallback {
    /**
     * Subclasses that do not override this answer false to every retry request.
     */
    @Override
    public boolean handlePlayerRetry() {
        return false;
    }

    @Override
    public void onPlayerReload(VideoSource videoSource) {
        // do nothing
    }

    @Override
    public void onPlayerStateChange(@NotNull State oldState, @NotNull State newState) {
        // do nothing
    }

    @Override
    public void onPlaybackError(int errorCode) {
        // do nothing
    }

    @Override
    public void onPlayerStarted(boolean firstStart) {
        // do nothing
    }

    @Override
    public void onPlayerEnded() {
        // do nothing
    }
}
