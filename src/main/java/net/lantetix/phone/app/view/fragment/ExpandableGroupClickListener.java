/*
 * Toggles an expandable list group on click: an open group is collapsed and a closed one is
 * expanded.
 */
package net.lantetix.phone.app.view.fragment;

import android.view.View;
import android.widget.ExpandableListView;

public final class ExpandableGroupClickListener
implements ExpandableListView.OnGroupClickListener {
    @Override
    public final boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        if (parent.isGroupExpanded(groupPosition)) {
            parent.collapseGroup(groupPosition);
        } else {
            parent.expandGroup(groupPosition);
        }
        // Returning true marks the click as handled, so the list's own default group handling does
        // not run as well.
        return true;
    }
}
