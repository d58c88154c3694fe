/*
 * Acts as several no-argument callbacks for a VideoFeaturedFragment: ids 0 and 1 yield Koin
 * parameters holding the fragment's log tag, and any other id resets the header offset of the view
 * pager. The reset path finds the pager through the host activity rather than through the
 * fragment's own view.
 */
package net.lantetix.phone.app.view.fragment;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.lantetix.phone.widget.behavior.HeaderBehavior;
import net.lantetix.phone.widget.viewpager.AppViewPager;

import org.koin.core.parameter.ParametersHolderKt;

public final class VideoFeaturedFragmentAction implements Function0 {
    public final int actionId;
    public final VideoFeaturedFragment fragment;

    public VideoFeaturedFragmentAction(VideoFeaturedFragment videoFeaturedFragment, int actionId) {
        this.actionId = actionId;
        this.fragment = videoFeaturedFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                return ParametersHolderKt.parametersOf(fragment.logTag);
            case 1:
                return ParametersHolderKt.parametersOf(fragment.logTag);
            default:
                Activity activity = fragment.getActivity();
                // A detached fragment has no activity, so each lookup below tolerates null and the
                // chain simply ends with no reset.
                AppViewPager appViewPager = activity != null ? (AppViewPager) activity.findViewById(net.lantetix.phone.R.id.view_pager) : null;
                CoordinatorLayout.Behavior behavior = null;
                ViewGroup.LayoutParams layoutParams = appViewPager != null ? appViewPager.getLayoutParams() : null;
                // Only a child of a CoordinatorLayout carries a Behavior; any other layout params
                // are dropped to null so the cast below cannot fail.
                if (!(layoutParams instanceof CoordinatorLayout.LayoutParams)) {
                    layoutParams = null;
                }
                CoordinatorLayout.LayoutParams layoutParams2 = (CoordinatorLayout.LayoutParams) layoutParams;
                if (layoutParams2 != null) {
                    behavior = layoutParams2.getBehavior();
                }
                if (behavior instanceof HeaderBehavior) {
                    ((HeaderBehavior) behavior).resetHeaderViewOffset();
                }
                return Unit.INSTANCE;
        }
    }
}
