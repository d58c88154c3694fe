/*
 * Invalidates the BookmarkActivity options menu on every page selection, which makes the activity
 * rebuild its menu for the new tab. Scroll and scroll-state callbacks do nothing.
 */
package net.lantetix.phone.app.view.activity;

import androidx.viewpager.widget.ViewPager;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final BookmarkActivity activity;

    public PageChangeListener(BookmarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {}

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public final void onPageSelected(int position) {
        activity.invalidateOptionsMenu();
    }
}
