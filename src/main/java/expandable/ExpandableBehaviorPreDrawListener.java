/*
 * Runs once before the next draw and syncs an ExpandableBehavior with its widget when the behavior
 * is still in the state captured at construction.
 */
package expandable;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.expandable.ExpandableWidget;
import com.google.android.material.transformation.ExpandableBehavior;

public final class ExpandableBehaviorPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final ExpandableBehavior behavior;
    public final View view;
    public final int expandedState;
    public final ExpandableWidget widget;

    public ExpandableBehaviorPreDrawListener(ExpandableBehavior behavior, View view, int state, ExpandableWidget widget) {
        this.behavior = behavior;
        this.view = view;
        this.expandedState = state;
        this.widget = widget;
    }

    @Override
    public final boolean onPreDraw() {
        // Removing itself first makes this a one-shot listener, even when the state check below
        // fails.
        this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        if (this.behavior.currentState == this.expandedState) {
            ExpandableBehavior b = this.behavior;
            View view = this.view;
            ExpandableWidget widget = this.widget;
            // The widget is cast to View, so it must be one; the change is applied without
            // animation.
            b.onExpandedStateChange((View) widget, view, widget.isExpanded(), false);
        }
        // Returning false cancels the current drawing pass.
        return false;
    }
}
