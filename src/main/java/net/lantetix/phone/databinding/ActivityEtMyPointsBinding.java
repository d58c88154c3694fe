package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import net.lantetix.phone.R;

/**
 * View binding for activity_et_my_points. Every field is a required view, so a binding exists only
 * once all four children have been found.
 */
public final class ActivityEtMyPointsBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout contentFrame;
    @NonNull
    public final AppBarLayout etAppBarLayout;
    @NonNull
    public final EtToolbarBinding etToolbar;
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final CoordinatorLayout rootLayout;

    public ActivityEtMyPointsBinding(@NonNull CoordinatorLayout coordinatorLayout, @NonNull RelativeLayout relativeLayout, @NonNull AppBarLayout appBarLayout, @NonNull EtToolbarBinding etToolbarBinding, @NonNull FrameLayout frameLayout) {
        this.rootLayout = coordinatorLayout;
        this.contentFrame = relativeLayout;
        this.etAppBarLayout = appBarLayout;
        this.etToolbar = etToolbarBinding;
        this.fragmentContainer = frameLayout;
    }

    @NonNull
    public static ActivityEtMyPointsBinding bind(@NonNull View view) {
        // i always holds the id being looked up, so the exception names the first missing view in
        // lookup order.
        int i = R.id.content_frame;
        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.content_frame);
        if (relativeLayout != null) {
            i = R.id.et_app_bar_layout;
            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.et_app_bar_layout);
            if (appBarLayout != null) {
                i = R.id.et_toolbar;
                View findChildViewById = ViewBindings.findChildViewById(view, R.id.et_toolbar);
                if (findChildViewById != null) {
                    // The included toolbar gets its own nested binding from the found view.
                    EtToolbarBinding bind = EtToolbarBinding.bind(findChildViewById);
                    i = R.id.fragment_container;
                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.fragment_container);
                    if (frameLayout != null) {
                        // The root passed in must itself be a CoordinatorLayout, otherwise this
                        // cast throws ClassCastException.
                        return new ActivityEtMyPointsBinding((CoordinatorLayout) view, relativeLayout, appBarLayout, bind, frameLayout);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivityEtMyPointsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityEtMyPointsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated unattached so the parent still supplies layout params, then attached by hand.
        // When z is true, viewGroup must be non-null.
        View inflate = layoutInflater.inflate(R.layout.activity_et_my_points, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.rootLayout;
    }
}
