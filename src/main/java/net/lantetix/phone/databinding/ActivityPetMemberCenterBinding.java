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
 * View binding for activity_pet_member_center. All four children are required, and a binding is
 * returned only after every lookup succeeds.
 */
public final class ActivityPetMemberCenterBinding implements ViewBinding {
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

    public ActivityPetMemberCenterBinding(@NonNull CoordinatorLayout coordinatorLayout, @NonNull RelativeLayout relativeLayout, @NonNull AppBarLayout appBarLayout, @NonNull EtToolbarBinding etToolbarBinding, @NonNull FrameLayout frameLayout) {
        this.rootLayout = coordinatorLayout;
        this.contentFrame = relativeLayout;
        this.etAppBarLayout = appBarLayout;
        this.etToolbar = etToolbarBinding;
        this.fragmentContainer = frameLayout;
    }

    @NonNull
    public static ActivityPetMemberCenterBinding bind(@NonNull View view) {
        // i tracks the id currently being looked up, so the exception message names the first
        // missing view, in this order.
        int i = R.id.content_frame;
        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.content_frame);
        if (relativeLayout != null) {
            i = R.id.et_app_bar_layout;
            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.et_app_bar_layout);
            if (appBarLayout != null) {
                i = R.id.et_toolbar;
                View findChildViewById = ViewBindings.findChildViewById(view, R.id.et_toolbar);
                if (findChildViewById != null) {
                    // The included toolbar gets its own nested binding built from the found view.
                    EtToolbarBinding bind = EtToolbarBinding.bind(findChildViewById);
                    i = R.id.fragment_container;
                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.fragment_container);
                    if (frameLayout != null) {
                        // The view given to bind must itself be a CoordinatorLayout, or this cast
                        // throws ClassCastException.
                        return new ActivityPetMemberCenterBinding((CoordinatorLayout) view, relativeLayout, appBarLayout, bind, frameLayout);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivityPetMemberCenterBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityPetMemberCenterBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated without attaching so layout params come from the parent; addView does the
        // attaching. With z true, viewGroup must not be null.
        View inflate = layoutInflater.inflate(R.layout.activity_pet_member_center, viewGroup, false);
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
