/*
 * Gives access to the activity-level UI and audio handlers, each through its own getter, so
 * callers can reach them without the concrete activity type.
 */
package net.lantetix.phone.widget.interfaces;

import net.lantetix.phone.utils.IAudioPlayerWrapper;

public interface IActivityListenerGetter {

    IToolbarBehavior getIToolbarBehavior();
    IEdgeToEdgeHandle getIEdgeToEdgeHandle();

    ITabBar getITabBar();

    IAudioPlayerWrapper getIAudioPlayerWrapper();
    IAppBar getIAppBar();
    IActionBar getIActionBar();
    ILoadingProgress getILoadingProgress();

    IShowcase getIShowcase();
    IPromotion getIPromotion();

    IStatusBar getIStatusBar();
}
