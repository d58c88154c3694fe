package net.lantetix.phone.app.view.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.mesh.MeshBufferHolder;

import net.lantetix.module.common.extensions.NumberExtensionsKtKt;
import net.lantetix.phone.R;
import net.lantetix.phone.app.view.fragment.BookmarkFragment;

/**
 * Two tabs, news then video. Each holder keeps the title in target, the bookmark type (1 or 2) in
 * count, and the bookmark count in total.
 */
public final class BookmarkPagerAdapter extends FragmentStatePagerAdapter {
    public Fragment currentFragment = null;
    public final BookmarkActivity mActivity;
    public final MeshBufferHolder[] mTabs;

    public BookmarkPagerAdapter(BookmarkActivity activity, FragmentManager fm) {
        super(fm);
        this.mActivity = activity;
        this.mTabs = new MeshBufferHolder[]{
                new MeshBufferHolder(activity, 1, activity.getString(R.string.type_news)),
                new MeshBufferHolder(activity, 2, activity.getString(R.string.type_video))};
    }

    @Override
    public int getCount() {
        return this.mTabs.length;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Only positions 0 and 1 get a fragment. Any other position returns null, so this check
        // must grow with mTabs.
        if (position == 0 || position == 1) {
            fragment = new BookmarkFragment();
            Bundle bundle = new Bundle(4);
            bundle.putString("title", (String) this.mTabs[position].target);
            bundle.putString("m1_title", this.mActivity.title);
            // The bookmark type comes from the tab: 1 for news, 2 for video.
            bundle.putInt("net.lantetix.phone.BookmarkType", this.mTabs[position].count);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        MeshBufferHolder tab = this.mTabs[position];
        int bookmarkCount = tab.total;
        // A count of 0 or less shows the bare title. Otherwise the count text, limited at 99, is
        // appended.
        if (bookmarkCount > 0) {
            return ((String) tab.target) + NumberExtensionsKtKt.toLimitCountTextWithBrackets(bookmarkCount, 99);
        } else {
            return (String) tab.target;
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Tracks the fragment the pager currently treats as primary.
        this.currentFragment = (Fragment) object;
    }
}
