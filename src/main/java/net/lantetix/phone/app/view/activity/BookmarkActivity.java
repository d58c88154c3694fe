/*
 * Shows bookmark lists in tabs of a swipeable pager and switches between browse and edit modes.
 * setEditMode is the single switch: it moves the tab strip animation, locks swiping, resets the
 * selection, rebuilds the menu, retitles the action bar and tells the current IBookmarkList
 * fragment. Fragments report back through onListCountChanged and onSelectedCountChanged, whose
 * values decide whether the edit or delete item is enabled. Back presses and the delete item leave
 * edit mode instead of navigating.
 */
package net.lantetix.phone.app.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import net.lantetix.phone.R;
import net.lantetix.phone.app.model.state.LiveState;
import net.lantetix.phone.utils.EtIntent;
import net.lantetix.phone.utils.GATracker;
import net.lantetix.phone.widget.ExpandAnimation;
import net.lantetix.phone.widget.interfaces.IBookmarkList;
import net.lantetix.phone.widget.viewpager.AppViewPager;

public class BookmarkActivity extends BaseActivity implements IBookmarkList.IListUpdate {
    public BookmarkPagerAdapter pagerAdapter;
    public AppViewPager viewPager;
    /**
     * True while edit mode is on; onCreateOptionsMenu reads it to pick which item to build.
     */
    public boolean editMode = false;
    public boolean hasSelection;
    public String title;
    public ExpandAnimation expandAnimation;

    public final PageChangeListener pageChangeListener = new PageChangeListener(this);

    /**
     * firstInit is only passed on to leaveEditMode: the delete item passes true, back presses pass
     * false. This must not run before onCreate has created viewPager and expandAnimation.
     */
    public final void setEditMode(boolean editMode, boolean firstInit) {
        this.editMode = editMode;
        if (!editMode) {
            expandAnimation.expand();
        } else {
            expandAnimation.collapse();
        }
        // Swiping is off in edit mode, so the page, and with it the fragment being edited, cannot
        // change.
        viewPager.setSwipeEnabled(!editMode);
        // Each mode switch starts with nothing selected, so the delete item begins disabled.
        hasSelection = false;
        invalidateOptionsMenu();
        {
            int index = viewPager.getCurrentItem();
            Fragment fragment = pagerAdapter.currentFragment;
            // If the current page is not an IBookmarkList, the action bar title is left as it was.
            if (fragment instanceof IBookmarkList) {
                if (editMode) {
                    getIActionBar().setTitle(getString(R.string.bookmark_edit));
                    ((IBookmarkList) fragment).enterEditMode();
                } else {
                    getIActionBar().setTitle(title);
                    ((IBookmarkList) fragment).leaveEditMode(firstInit);
                }
            }
        }
    }

    /* Public Methods */
    @Nullable
    @Override
    public Intent getParentActivityIntent() {
        // The parent intent gets a show-primary-page action plus a MainPageActivity entry chosen
        // from how this screen was opened and which tab is showing.
        Intent intent = super.getParentActivityIntent();
        if (intent != null) {
            int pos = viewPager.getCurrentItem();
            intent.setAction(EtIntent.ACTION_SHOW_PRIMARY_PAGE);
            if (getIntent().getBooleanExtra("net.lantetix.phone.ViewMoreBookmark", false)) {
                // With the ViewMoreBookmark extra, tab 0 maps to entry 0 and tab 1 to entry 1 with
                // LiveState's default channel id; any other tab adds no entry. Without the extra,
                // entry 4 is used whatever the tab.
                if (pos == 0) {
                    MainPageActivity.EntryBuilder.Companion.with(0).into(intent);
                } else if (pos == 1) {
                    MainPageActivity.EntryBuilder.Companion
                            .with(1, LiveState.getDefaultChannelId(false))
                            .into(intent);
                }
            } else {
                MainPageActivity.EntryBuilder.Companion
                        .with(4)
                        .into(intent);
            }
        }
        return intent;
    }

    @Override
    public boolean handleNavigationBar() {
        return true;
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        getIActionBar().setDisplayHomeAsUpEnabled(true);
        getIActionBar().setTitle(title);
    }

    @Override
    public void onActionBackPressed() {
        // In edit mode the toolbar back arrow only leaves edit mode; onBackPressed does the same
        // for system back.
        if (editMode) {
            setEditMode(false, false);
        } else {
            super.onActionBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        if (editMode) {
            setEditMode(false, false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_bookmark);

        getIntent().getExtras();

        Resources resources = getResources();
        // title must be set before initActionBar, which puts it in the action bar.
        title = resources.getString(R.string.default_title_type_g);
        initActionBar();
        getIToolbarBehavior().setScrolling(false);

        TabLayout tabs = findViewById(R.id.tab_layout);
        pagerAdapter = new BookmarkPagerAdapter(this, getSupportFragmentManager());
        viewPager = findViewById(R.id.viewpager);
        // Keeps up to two pages on each side of the current one alive, so neighbouring lists are
        // not recreated while switching tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        tabs.setupWithViewPager(viewPager);

        GATracker.setCurrentScreen(this, getString(R.string.ga_menu_type_g));
        // Created last. setEditMode relies on it, so no mode switch may happen before this point.
        expandAnimation = new ExpandAnimation(tabs);
    }

    @Override
    @SuppressLint("AlwaysShowAction")
    public boolean onCreateOptionsMenu(Menu menu) {
        // Runs again after each invalidateOptionsMenu, so the single item is rebuilt from editMode
        // and hasSelection every time.
        super.onCreateOptionsMenu(menu);

        int drawableId;
        if (editMode) {
            MenuItem delete = menu.add(Menu.NONE, R.id.et_action_delete, Menu.NONE, R.string.cancel_collection);
            delete.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            // check if delete should be enabled or disabled
            delete.setEnabled(hasSelection);

            // the drawable should be disabled if delete is disabled
            final boolean useDarkIcon = hasSelection;

            drawableId = R.drawable.main_ic_menu_dark_delete;
            Drawable d = ContextCompat.getDrawable(this, drawableId);
            // A disabled item gets its icon dimmed to alpha 0xB3 of 0xFF. mutate keeps that change
            // off other users of the same drawable resource.
            if (!useDarkIcon) {
                //noinspection ConstantConditions
                d.mutate();
                d.setAlpha(0xB3);
            }
            delete.setIcon(d);

            getIActionBar().setCustomHomeIndicatorResId(R.drawable.main_ic_menu_dark_close);
        } else {
            MenuItem edit = menu.add(Menu.NONE, R.id.et_action_edit, Menu.NONE, null);
            edit.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            boolean isEmpty = true;
            // pagerAdapter is null until onCreate assigns it, and then the list counts as empty
            // and edit stays disabled. Otherwise the count stored for the current tab decides: 0
            // disables edit, 3 enables it.
            if (pagerAdapter != null) {
                int tabIndex = viewPager.getCurrentItem();
                if (pagerAdapter.mTabs[tabIndex].count > 0) isEmpty = false;
            }
            final boolean enabled = !isEmpty;
            edit.setEnabled(enabled);

            drawableId = R.drawable.main_ic_menu_dark_edit;
            Drawable d = ContextCompat.getDrawable(this, drawableId);
            if (!enabled) {
                //noinspection ConstantConditions
                d.mutate();
                d.setAlpha(0xB3);
            }
            edit.setIcon(d);

            // Passes 0 in place of the close icon set in edit mode.
            getIActionBar().setCustomHomeIndicatorResId(0);
        }
        return true;
    }

    @Override
    public void onListCountChanged(int type, int count) {
        if (pagerAdapter == null) return;

        // Updates the first holder whose count (the bookmark type) matches type. The adapter is notified only if
        // that holder's count actually changed.
        for (BookmarkPagerAdapter.Tab holder : pagerAdapter.mTabs) {
            if (holder.type == type) {
                if (holder.count != count) {
                    holder.count = count;
                    pagerAdapter.notifyDataSetChanged();
                }
                break;
            }
        }

        // The menu is rebuilt only when the reported type belongs to the visible tab, since only
        // that tab's count decides the edit item. This happens even when the count did not change.
        int index = viewPager.getCurrentItem();
        if (pagerAdapter.mTabs[index].type == type) {
            invalidateOptionsMenu();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.et_action_delete) {
            // The delete item leaves edit mode with firstInit true; the edit item enters edit
            // mode.
            setEditMode(false, true);
            return true;
        } else if (itemId == R.id.et_action_edit) {
            setEditMode(true, false);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onSelectedCountChanged(int type, int count) {
        // Only crossing zero matters: a count going from 1 to 2 changes nothing, while 1 to 0
        // disables delete and rebuilds the menu. type is not checked.
        boolean hasSelection = count > 0;
        if (hasSelection == this.hasSelection) return;
        this.hasSelection = hasSelection;
        invalidateOptionsMenu();
    }
}
