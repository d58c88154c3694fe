/*
 * Contract to show or hide shortcuts and query their visibility.
 */
package net.lantetix.phone.widget.interfaces;

public interface IShortcut {
    void showShortcuts();
    void hideShortcuts();
    boolean isShowing();
}
