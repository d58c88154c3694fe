/*
 * Callback told which page number to preload.
 */
package net.lantetix.phone.widget.interfaces;

public interface IPreloadNotify {
    void onNotifyPagePreload(int page);
}
