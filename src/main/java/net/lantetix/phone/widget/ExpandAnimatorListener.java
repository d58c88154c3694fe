/*
 * Shows the target view when an expand animation starts and hides it with GONE when a collapse
 * ends; mode 0 selects expand and any other value selects collapse.
 */
package net.lantetix.phone.widget;

import android.animation.Animator;
import android.view.View;

/**
 * Title: ExpandAnimatorListener
 * <p>
 * Description: 展開/收合動畫監聽器
 */
public final class ExpandAnimatorListener implements Animator.AnimatorListener {

    public final ExpandAnimation    animation;
    public final int    mode; // 0: 展開, 其他: 收合

    public ExpandAnimatorListener(ExpandAnimation animation, int mode) {
        this.mode = mode;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (mode) {
            case 0:
                // Made visible before the first frame so the expanding view can be seen.
                this.animation.targetView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (mode) {
            case 0:
                break;
            default:
                // GONE rather than INVISIBLE, so the collapsed view takes no layout space;
                // Android's Animator also calls onAnimationEnd after a cancel.
                this.animation.targetView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
