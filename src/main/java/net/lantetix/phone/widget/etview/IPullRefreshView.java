/*
 * Contract for toggling a list's pull-to-refresh and refreshing state.
 */
package net.lantetix.phone.widget.etview;

public interface IPullRefreshView {
    void setListRefreshEnable(boolean enable);
    void setListRefreshing(boolean refreshing);
    boolean controlAdBySelf();
}
