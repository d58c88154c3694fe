/*
 * Minimal playback control contract with an initialization query.
 */
package net.lantetix.phone.widget.interfaces;

public interface IPlayer {
    void start();

    void stop();

    void pause();

    void resume();

    boolean isInitialized();
}
