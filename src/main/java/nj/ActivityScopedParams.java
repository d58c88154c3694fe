package nj;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import net.lantetix.phone.widget.behavior.FooterBehavior;

/**
 * Listener of the footer slide: kind 0 (sliding out) hides the footer once it has left the
 * screen, any other kind (sliding back in) shows it as the slide starts.
 */
public final class ActivityScopedParams extends AnimatorListenerAdapter {
    private final int kind;
    private final FooterBehavior behavior;
    private final View child;

    public ActivityScopedParams(int kind, FooterBehavior behavior, View child) {
        this.kind = kind;
        this.behavior = behavior;
        this.child = child;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (kind != 0) {
            child.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 0 && child.getTranslationY() >= behavior.footerHeight) {
            child.setVisibility(View.INVISIBLE);
        }
    }
}
