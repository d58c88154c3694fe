/*
 * Slides a footer view down by its own height when nested content scrolls with positive dy, and
 * back up when it scrolls the other way, as a CoordinatorLayout behavior. Each pre-scroll or
 * pre-fling first resets accumulatedScroll on a direction change, then tests whether this step
 * crosses footerHeight, and only then adds the step to the total.
 */
package net.lantetix.phone.widget.behavior;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import net.lantetix.phone.R;

import nj.ActivityScopedParams;

public class FooterBehavior extends CoordinatorLayout.Behavior<View> {
    public final int footerHeight;
    public float accumulatedScroll;
    public static final FastOutSlowInInterpolator interpolator = new FastOutSlowInInterpolator();
    public final String disableBehaviorTag;

    public FooterBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources resources = context.getResources();
        footerHeight = resources.getDimensionPixelSize(R.dimen.footer_height);
        disableBehaviorTag = resources.getString(R.string.disable_coordinator_behavior);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                       @NonNull View child,
                                       @NonNull View directTargetChild,
                                       @NonNull View target,
                                       int nestedScrollAxes) {
        // Targets tagged with the disable tag are ignored; otherwise react to vertical scrolling
        Object tag = target.getTag();
        if (tag != null && (tag instanceof String) && disableBehaviorTag.equals(tag)) {
            return false;
        }
        // Returning false for horizontal-only scrolls means this behavior gets no pre-scroll or
        // fling calls for that gesture.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                  @NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        cancelOnDirectionChange(child, dy);
        // The new and old totals are both passed so the animation starts only on the step that
        // crosses the height: with height 100, an old total of 80 and dy 30 hide the footer, and a
        // further dy of 10 starts nothing.
        animateFooterToggle(child, accumulatedScroll + dy, accumulatedScroll);
        accumulatedScroll += dy;
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout,
                                    @NonNull View child,
                                    @NonNull View target,
                                    float velocityX,
                                    float velocityY) {
        cancelOnDirectionChange(child, velocityY);
        // The raw velocity is tested here, not a sum, so a fling at least footerHeight fast
        // toggles the footer while the total is still below the height.
        animateFooterToggle(child, velocityY, accumulatedScroll);
        accumulatedScroll += velocityY;
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    /**
     * With a total of 60 and a delta of -5, the running animation stops where it is and the total
     * becomes 0 before the caller adds -5.
     */
    public final void cancelOnDirectionChange(View child, float velocityY) {
        if ((velocityY > 0 && (accumulatedScroll < 0))
                || (velocityY < 0 && (accumulatedScroll > 0))) {
            child.animate().cancel();
            accumulatedScroll = 0;
        }
    }

    public final void animateFooterToggle(View child, float currentVelocityY, float accumulatedScroll) {
        if ((Math.abs(currentVelocityY) >= footerHeight) && (Math.abs(accumulatedScroll) < footerHeight)) {
            if (currentVelocityY > 0) {
                // Duration scales with the distance left, 500 ms for a full height: height 100 and
                // translationY 40 take 300 ms to hide here and 200 ms to show below.
                long duration = (long) ((footerHeight - child.getTranslationY()) / footerHeight * 500);
                ViewPropertyAnimator animator = child.animate().translationY(footerHeight).setInterpolator(interpolator).setDuration(duration);
                animator.setListener(new ActivityScopedParams(0, this, child));
                animator.start();
            } else if (currentVelocityY < 0) {
                long duration = (long) ((child.getTranslationY()) / footerHeight * 500);
                ViewPropertyAnimator animator = child.animate().translationY(0).setInterpolator(interpolator).setDuration(duration);
                animator.setListener(new ActivityScopedParams(1, this, child));
                animator.start();
            }
        }
    }
}
