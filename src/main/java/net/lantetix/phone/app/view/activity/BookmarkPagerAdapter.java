/*
 * Feeds a ViewPager with one BookmarkFragment per tab, and passes each fragment its tab title, the
 * activity's title and its bookmark type as arguments. A page title gets a bracketed count once
 * that tab's count rises above zero. The page most recently made primary is kept in
 * currentFragment.
 */
package net.lantetix.phone.app.view.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;


import net.lantetix.module.common.extensions.NumberExtensionsKtKt;
import net.lantetix.phone.R;
import net.lantetix.phone.app.view.fragment.BookmarkFragment;

/**
 * Two tabs, news then video, each a {@link Tab} with its bookmark type (1 or 2), title and
 * bookmark count.
 */
public final class BookmarkPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Null until the pager first calls setPrimaryItem.
     */
    public Fragment currentFragment = null;
    public final BookmarkActivity mActivity;
    public final Tab[] mTabs;

    public BookmarkPagerAdapter(BookmarkActivity activity, FragmentManager fm) {
        super(fm);
        this.mActivity = activity;
        this.mTabs = new Tab[]{
                new Tab(1, activity.getString(R.string.type_news)),
                new Tab(2, activity.getString(R.string.type_video))};
    }

    @Override
    public int getCount() {
        return this.mTabs.length;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Only the two positions backed by mTabs get a fragment, and any other position returns
        // null.
        if (position == 0 || position == 1) {
            fragment = new BookmarkFragment();
            Bundle bundle = new Bundle(4);
            bundle.putString("title", this.mTabs[position].title);
            bundle.putString("m1_title", this.mActivity.title);
            // Type 1 is stored for the news tab and type 2 for the video tab.
            bundle.putInt("net.lantetix.phone.BookmarkType", this.mTabs[position].type);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Tab tab = this.mTabs[position];
        int bookmarkCount = tab.count;
        // A count of 0 or less shows the bare title. A positive count is appended through
        // toLimitCountTextWithBrackets, with 99 as the limit.
        if (bookmarkCount > 0) {
            return tab.title + NumberExtensionsKtKt.toLimitCountTextWithBrackets(bookmarkCount, 99);
        } else {
            return tab.title;
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager passes the primary page's object here, and for this adapter that object is the
        // Fragment returned by getItem.
        this.currentFragment = (Fragment) object;
    }

    /**
     * One tab of the pager: the bookmark type it lists, its title, and how many bookmarks it holds
     * (0 until its list reports a count).
     */
    public static final class Tab {
        public final int type;
        public final String title;
        /**
         * Mutable so it can change after construction, and getPageTitle reads it fresh on each
         * call.
         */
        public int count = 0;

        public Tab(int type, String title) {
            this.type = type;
            this.title = title;
        }
    }
}
