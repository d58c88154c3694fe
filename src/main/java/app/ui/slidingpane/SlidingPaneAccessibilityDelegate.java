/*
 * Builds the accessibility view of a SlidingPaneLayout. The default delegate fills node info into
 * a copy, and selected attributes are copied back from it. The node then reports the layout class,
 * its source and parent, and, as children, only the visible panes for which layout.a returns
 * false. Events from children for which layout.a returns true are not sent.
 */
package app.ui.slidingpane;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

public final class SlidingPaneAccessibilityDelegate extends AccessibilityDelegateCompat {
    /**
     * The same Rect is reused across calls, so each node update does not allocate a new one.
     */
    public final Rect bounds = new Rect();
    public final SlidingPaneLayout layout;

    public SlidingPaneAccessibilityDelegate(SlidingPaneLayout paneLayout) {
        this.layout = paneLayout;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        // Working on a copy lets super fill every field while only the chosen ones reach info; the
        // copy must be recycled only after the last read from it.
        AccessibilityNodeInfoCompat superNode = AccessibilityNodeInfoCompat.obtain(info);
        super.onInitializeAccessibilityNodeInfo(host, superNode);
        Rect bounds = this.bounds;
        superNode.getBoundsInScreen(bounds);
        info.setBoundsInScreen(bounds);
        info.setVisibleToUser(superNode.isVisibleToUser());
        info.setPackageName(superNode.getPackageName());
        info.setClassName(superNode.getClassName());
        info.setContentDescription(superNode.getContentDescription());
        info.setEnabled(superNode.isEnabled());
        info.setClickable(superNode.isClickable());
        info.setFocusable(superNode.isFocusable());
        info.setFocused(superNode.isFocused());
        info.setAccessibilityFocused(superNode.isAccessibilityFocused());
        info.setSelected(superNode.isSelected());
        info.setLongClickable(superNode.isLongClickable());
        info.addAction(superNode.getActions());
        info.setMovementGranularities(superNode.getMovementGranularities());
        superNode.recycle();
        // This is set after the copy, so it replaces whatever class name super produced.
        info.setClassName("androidx.slidingpanelayout.widget.SlidingPaneLayout");
        info.setSource(host);
        ViewParent parentView = ViewCompat.getParentForAccessibility(host);
        // The parent may be null or a ViewParent that is not a View, and in that case no parent is
        // set.
        if (parentView instanceof View) {
            info.setParent((View) parentView);
        }
        SlidingPaneLayout layout = this.layout;
        int childCount = layout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = layout.getChildAt(i);
            if (!layout.a(child) && child.getVisibility() == View.VISIBLE) {
                // Each included child is marked important for accessibility, so services see it as
                // a node.
                ViewCompat.setImportantForAccessibility(child, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
                info.addChild(child);
            }
        }
    }

    @Override
    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        event.setClassName("androidx.slidingpanelayout.widget.SlidingPaneLayout");
    }

    @Override
    public final boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        // Returning false drops the event.
        return layout.a(child) ? false : super.onRequestSendAccessibilityEvent(host, child, event);
    }
}
