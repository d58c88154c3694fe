/*
 * Binds the views of the activity_et_my_points layout into final fields. bind looks up each
 * required child by id in a fixed order and throws at the first one it cannot find; inflate builds
 * the layout and then hands its root to bind. The toolbar is held as a nested EtToolbarBinding
 * rather than as a plain view.
 */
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

    /**
     * Fields are set once here and never reassigned; bind is the usual way to obtain an instance.
     */
    public ActivityEtMyPointsBinding(@NonNull CoordinatorLayout rootLayout, @NonNull RelativeLayout contentFrame, @NonNull AppBarLayout etAppBarLayout, @NonNull EtToolbarBinding etToolbar, @NonNull FrameLayout fragmentContainer) {
        this.rootLayout = rootLayout;
        this.contentFrame = contentFrame;
        this.etAppBarLayout = etAppBarLayout;
        this.etToolbar = etToolbar;
        this.fragmentContainer = fragmentContainer;
    }

    @NonNull
    public static ActivityEtMyPointsBinding bind(@NonNull View view) {
        // id always holds the id being looked up, so the exception names the first missing view in
        // lookup order.
        int id = R.id.content_frame;
        RelativeLayout contentFrame = ViewBindings.findChildViewById(view, R.id.content_frame);
        if (contentFrame != null) {
            id = R.id.et_app_bar_layout;
            AppBarLayout etAppBarLayout = ViewBindings.findChildViewById(view, R.id.et_app_bar_layout);
            if (etAppBarLayout != null) {
                id = R.id.et_toolbar;
                // Fetched as a plain View because its children are bound separately by
                // EtToolbarBinding.bind.
                View etToolbar = ViewBindings.findChildViewById(view, R.id.et_toolbar);
                if (etToolbar != null) {
                    EtToolbarBinding binding_etToolbar = EtToolbarBinding.bind(etToolbar);
                    id = R.id.fragment_container;
                    FrameLayout fragmentContainer = ViewBindings.findChildViewById(view, R.id.fragment_container);
                    if (fragmentContainer != null) {
                        // The cast requires the root of the bound view to be a CoordinatorLayout;
                        // a different root type fails here with a ClassCastException.
                        return new ActivityEtMyPointsBinding((CoordinatorLayout) view, contentFrame, etAppBarLayout, binding_etToolbar, fragmentContainer);
                    }
                }
            }
        }
        // Example: if et_toolbar is absent, id still holds R.id.et_toolbar, and getResourceName
        // gives its package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivityEtMyPointsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the root is inflated without layout params supplied by a parent.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityEtMyPointsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent still supplies layout params, then attached by hand.
        // When attachToParent is true, parent must be non-null.
        View root = layoutInflater.inflate(R.layout.activity_et_my_points, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.rootLayout;
    }
}
