package ui;

import android.content.res.TypedArray;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.Preference;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.internal.NavigationMenuItemView;
import com.google.android.material.internal.NavigationMenuPresenter;
import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.navigation.NavigationBarMenuView;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.HashMap;

import net.lantetix.phone.widget.EtAdVideoView;

/**
 * Routes a view click to one widget object chosen by kind, and casts the target to the type that
 * kind expects. Kinds 0 to 8 drive, in order, an ActionBarDrawerToggle, an object holding three
 * buttons and their messages, a Preference, a TrackSelectionView, an ExpandedControllerActivity, a
 * BottomSheetDialog, a MaterialCalendar, a NavigationMenuPresenter and a NavigationBarMenuView.
 * Kind 9 does nothing, and any other kind toggles sound on an EtAdVideoView. A target, or in kinds
 * 7 and 8 a clicked view, of the wrong type throws ClassCastException on the first click.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public int kind;
    public final Object target;

    public ClickDispatcher(Object object, int i) {
        this.kind = i;
        this.target = object;
    }

    /**
     * Shortcut for track selection clicks: it delegates with kind 3 and then assigns 3 again, so
     * kind ends at 3.
     */
    public ClickDispatcher(TrackSelectionView trackSelectionView) {
        this(trackSelectionView, 3);
        this.kind = 3;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        // i3 starts at 1 and is read only in case 7, where it flags whether the menu view must be
        // refreshed.
        int i3 = 1;
        Object obj = this.target;
        switch (i) {
            case 0:
                ActionBarDrawerToggle actionBarDrawerToggle = (ActionBarDrawerToggle) obj;
                // When f is set, the click opens or closes the drawer at gravity 8388611;
                // otherwise it goes to listener j, if one is present.
                if (actionBarDrawerToggle.f) {
                    DrawerLayout drawerLayout = actionBarDrawerToggle.b;
                    int g = drawerLayout.getDrawerLockMode(8388611);
                    // A hidden drawer, or any drawer in lock mode 2, is opened unless the lock
                    // mode is 1, in which case nothing happens. A visible drawer in any mode other
                    // than 2 is closed.
                    if (!drawerLayout.isDrawerVisible(8388611) || g == 2) {
                        if (g != 1) {
                            drawerLayout.openDrawer(8388611);
                            return;
                        }
                        return;
                    }
                    drawerLayout.closeDrawer(8388611);
                    return;
                }
                View.OnClickListener onClickListener = actionBarDrawerToggle.j;
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                    return;
                }
                return;
            case 1:
                Message message = null;
                CEventChannelSubscribeErrorHandler buttonHost = (CEventChannelSubscribeErrorHandler) obj;
                // Each button sends a copy made by Message.obtain, so its stored message stays
                // available for later clicks. A button with no stored message, or a view that
                // matches no button, sends nothing.
                if (view != buttonHost.firstButton || buttonHost.firstButtonMessage == null) {
                    if (view != buttonHost.secondButton || buttonHost.secondButtonMessage == null) {
                        if (view == buttonHost.thirdButton) {
                            Message message2 = buttonHost.thirdButtonMessage;
                            if (message2 != null) {
                                message = Message.obtain(message2);
                            }
                        }
                    } else {
                        message = Message.obtain(buttonHost.secondButtonMessage);
                    }
                } else {
                    message = Message.obtain(buttonHost.firstButtonMessage);
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // This runs after every click, even one that matched no button, and sends message
                // code 1 carrying the dialog to the handler.
                buttonHost.handler.obtainMessage(1, buttonHost.dialog).sendToTarget();
                return;
            // The click is handed to the Preference together with the clicked view.
            case 2:
                ((Preference) obj).performClick(view);
                return;
            case 3:
                TrackSelectionView trackSelectionView = (TrackSelectionView) obj;
                CheckedTextView checkedTextView = trackSelectionView.c;
                HashMap<TrackGroup, TrackSelectionOverride> hashMap = trackSelectionView.g;
                // Clicking c sets l and clears all overrides, and clicking d clears l and the
                // overrides. Any other view is a track row: its tag must be a non-null m0_2, or
                // checkNotNull throws, and it supplies the group through a and the track index
                // through b.
                if (view == checkedTextView) {
                    trackSelectionView.l = true;
                    hashMap.clear();
                } else if (view == trackSelectionView.d) {
                    trackSelectionView.l = false;
                    hashMap.clear();
                } else {
                    trackSelectionView.l = false;
                    com.google.android.exoplayer2.ui.m0_2 tag = (com.google.android.exoplayer2.ui.m0_2) Assertions.checkNotNull(view.getTag());
                    TrackGroup mediaTrackGroup = tag.a.getMediaTrackGroup();
                    TrackSelectionOverride trackSelectionOverride = hashMap.get(mediaTrackGroup);
                    int i4 = tag.b;
                    // If this group has no override yet, the overrides of other groups are dropped
                    // first unless i is set, and then the group gets an override holding only this
                    // track.
                    if (trackSelectionOverride == null) {
                        if (!trackSelectionView.i && hashMap.size() > 0) {
                            hashMap.clear();
                        }
                        hashMap.put(mediaTrackGroup, new TrackSelectionOverride(mediaTrackGroup, ImmutableList.of(Integer.valueOf(i4))));
                    } else {
                        ArrayList arrayList = new ArrayList(trackSelectionOverride.trackIndices);
                        boolean isChecked = ((CheckedTextView) view).isChecked();
                        // z requires h and adaptive support in the group. z2 also allows removal
                        // when i is set and f holds more than one entry.
                        boolean z = trackSelectionView.h && tag.a.isAdaptiveSupported();
                        boolean z2 = z || (trackSelectionView.i && trackSelectionView.f.size() > 1);
                        // Example: with an override of [0,2], clicking checked row 2 while z2
                        // holds leaves [0], and clicking checked row 0 next empties the list and
                        // removes the group. A checked row while z2 is false changes nothing.
                        if (isChecked && z2) {
                            arrayList.remove(Integer.valueOf(i4));
                            if (arrayList.isEmpty()) {
                                hashMap.remove(mediaTrackGroup);
                            } else {
                                hashMap.put(mediaTrackGroup, new TrackSelectionOverride(mediaTrackGroup, arrayList));
                            }
                        } else if (!isChecked) {
                            // For an unchecked row, z appends the index, so [0] becomes [0,3];
                            // without z the override becomes just [3].
                            if (z) {
                                arrayList.add(Integer.valueOf(i4));
                                hashMap.put(mediaTrackGroup, new TrackSelectionOverride(mediaTrackGroup, arrayList));
                            } else {
                                hashMap.put(mediaTrackGroup, new TrackSelectionOverride(mediaTrackGroup, ImmutableList.of(Integer.valueOf(i4))));
                            }
                        }
                    }
                }
                // After every branch, a() runs, and the listener, if set, receives getIsDisabled()
                // and getOverrides().
                trackSelectionView.a();
                TrackSelectionView.TrackSelectionListener trackSelectionListener = trackSelectionView.n;
                if (trackSelectionListener != null) {
                    trackSelectionListener.onTrackSelectionChanged(trackSelectionView.getIsDisabled(), trackSelectionView.getOverrides());
                    return;
                }
                return;
            case 4:
                ExpandedControllerActivity expandedControllerActivity = (ExpandedControllerActivity) obj;
                // skipAd runs only when H is clickable and i() returns a client; otherwise the
                // click is ignored.
                if (expandedControllerActivity.H.isClickable()) {
                    RemoteMediaClient i5 = expandedControllerActivity.i();
                    if (i5 != null) {
                        i5.skipAd();
                        return;
                    }
                    return;
                }
                return;
            case 5:
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) obj;
                if (bottomSheetDialog.k && bottomSheetDialog.isShowing()) {
                    // The attribute is read once and cached in l, with m marking that it has been
                    // read, and it defaults to true when absent. The dialog cancels only when k is
                    // set, it is showing and l is true.
                    if (!bottomSheetDialog.m) {
                        // android.R.attr.windowCloseOnTouchOutside
                        TypedArray obtainStyledAttributes = bottomSheetDialog.getContext().obtainStyledAttributes(new int[]{16843611});
                        bottomSheetDialog.l = obtainStyledAttributes.getBoolean(0, true);
                        obtainStyledAttributes.recycle();
                        bottomSheetDialog.m = true;
                    }
                    if (bottomSheetDialog.l) {
                        bottomSheetDialog.cancel();
                        return;
                    }
                    return;
                }
                return;
            case 6:
                MaterialCalendar materialCalendar = (MaterialCalendar) obj;
                int selectorMode = materialCalendar.e;
                // A value of 2 in e switches the calendar to 1 and a value of 1 switches it to 2,
                // both through h. Any other value leaves it unchanged.
                if (selectorMode == 2) {
                    materialCalendar.h(1);
                    return;
                } else if (selectorMode == 1) {
                    materialCalendar.h(2);
                    return;
                } else {
                    return;
                }
            case 7:
                NavigationMenuItemView navigationMenuItemView = (NavigationMenuItemView) view;
                NavigationMenuPresenter navigationMenuPresenter = (NavigationMenuPresenter) obj;
                // Updates are suspended around performItemAction and resumed afterwards. i3 stays
                // 1 only when the action succeeds and itemData is non-null and checkable; only in
                // that case does f.b receive the item and updateMenuView(false) run after
                // resuming.
                navigationMenuPresenter.setUpdateSuspended(true);
                MenuItemImpl itemData = navigationMenuItemView.getItemData();
                if (!navigationMenuPresenter.d.performItemAction(itemData, navigationMenuPresenter, 0) || itemData == null || !itemData.isCheckable()) {
                    i3 = 0;
                } else {
                    navigationMenuPresenter.f.b(itemData);
                }
                navigationMenuPresenter.setUpdateSuspended(false);
                if (i3 != 0) {
                    navigationMenuPresenter.updateMenuView(false);
                    return;
                }
                return;
            case 8:
                // Here the clicked view itself must be a NavigationBarItemView. When
                // performItemAction on C returns false, the item is marked checked; when it
                // returns true, nothing more happens.
                MenuItem itemData2 = ((NavigationBarItemView) view).getItemData();
                NavigationBarMenuView navigationBarMenuView = (NavigationBarMenuView) obj;
                if (!navigationBarMenuView.C.performItemAction(itemData2, navigationBarMenuView.B, 0)) {
                    itemData2.setChecked(true);
                    return;
                }
                return;
            case 9:
                // Kind 9 ignores the click.
                return;
            // Every kind above 9, and any negative kind, arrives here with an EtAdVideoView
            // target.
            default:
                EtAdVideoView etAdVideoView = (EtAdVideoView) obj;
                // Sound toggles only while the ad plays (started and resumed), not while it is
                // stopped or paused. The new sound state is the opposite of the button's selected
                // state.
                if (!etAdVideoView.stopped && !etAdVideoView.paused) {
                    EtAdVideoView.applySoundOn(etAdVideoView, !etAdVideoView.soundButton.isSelected());
                }
                return;
        }
    }
}
