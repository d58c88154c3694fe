/*
 * Defines sensor-driven orientation handling: register, unregister, enable and disable gate sensor
 * delivery, listeners receive the mapped screen orientation when it changes, and
 * requestChangeScreen applies an orientation to the Activity.
 */
package net.lantetix.module.player.orientation;

/**
 * 依裝置感測器的轉向通知螢幕方向，並替 Activity 要求轉向
 */
public interface IOrientationManager {

    interface IOrientationListener {
        /**
         * @param orientation 感測器對應的螢幕方向，同 {@link android.content.pm.ActivityInfo#screenOrientation}
         */
        void onOrientationChange(int orientation);
    }

    void addOrientationListener(IOrientationListener listener);

    void removeOrientationListener(IOrientationListener listener);

    /**
     * 開始接收感測器轉向
     */
    void register();

    /**
     * 停止接收感測器轉向
     */
    void unregister();

    void enable();

    void disable();

    /**
     * 要求 Activity 轉成指定方向
     */
    void requestChangeScreen(int orientation);

    /**
     * 進入全螢幕時要轉向的橫向方向：最後一次感測到的橫向，預設為 SCREEN_ORIENTATION_LANDSCAPE
     */
    int getToggleOrientation();

    boolean isNowLandscape();
}
