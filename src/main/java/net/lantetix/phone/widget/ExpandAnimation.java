/*
 * Animates a view's layout height down to zero and back up to a recorded full height. A pre-draw
 * listener records the first nonzero height the view is drawn with, because the height is 0 before
 * layout. collapse cancels a running expand and hides the view when done. expand cancels either
 * running animation and grows from the current height. Each animator field holds its animation
 * only until that animation ends.
 */
package net.lantetix.phone.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class ExpandAnimation {
    /**
     * Stays 0 until the view is first drawn with a height, so expand called before then animates
     * to 0.
     */
    public int expandedHeight = 0;
    public final View targetView;
    public ValueAnimator expandAnimator;
    public ValueAnimator collapseAnimator;

    public ExpandAnimation(View view) {
        this.targetView = view;

        ViewTreeObserver obs = targetView.getViewTreeObserver();
        // The listener stays registered and runs before every draw. It returns true so drawing
        // proceeds, and it records only the first nonzero height.
        obs.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                //在onCreate時View高度會0
                if (expandedHeight == 0) {
                    expandedHeight = targetView.getHeight();
                }
                return true;
            }
        });
    }

    /**
     * Starts from the current height, so a collapse that interrupts an expand shrinks from
     * wherever the view stopped.
     */
    public void collapse() {
        if (expandAnimator != null && expandAnimator.isRunning()) {
            expandAnimator.cancel();
        }

        ValueAnimator anim = ValueAnimator.ofInt(targetView.getHeight(), 0);
        anim.addUpdateListener(valueAnimator -> {
            int val = (Integer) valueAnimator.getAnimatedValue();
            ViewGroup.LayoutParams params = targetView.getLayoutParams();
            params.height = val;
            targetView.setLayoutParams(params);
        });

        collapseAnimator = anim;
        collapseAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                targetView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // A cancel also ends the animation. When expand cancels this collapse, GONE is
                // applied and the field cleared first, and expand's own start listener then makes
                // the view visible again.
                targetView.setVisibility(View.GONE);
                collapseAnimator = null;
            }
        });
        collapseAnimator.start();
    }

    public void expand() {
        if (collapseAnimator != null && collapseAnimator.isRunning()) {
            collapseAnimator.cancel();
        }
        if (expandAnimator != null && expandAnimator.isRunning()) {
            expandAnimator.cancel();
        }

        // Starting at the current height lets expand reverse a half-finished collapse smoothly.
        ValueAnimator anim = ValueAnimator.ofInt(targetView.getHeight(), expandedHeight);
        anim.addUpdateListener(v -> {
            int val = (Integer) v.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
            layoutParams.height = val;
            targetView.setLayoutParams(layoutParams);
        });

        expandAnimator = anim;
        expandAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                targetView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                expandAnimator = null;
            }
        });
        expandAnimator.start();
    }

}
