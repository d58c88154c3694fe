/*
 * Binds the activity_pet_member_merge_account_detail layout, which has a toolbar and a
 * ProfileItemView under a ConstraintLayout root. bind finds the toolbar, wraps it in an
 * EtToolbarBinding, then finds the profile view, and throws naming whichever id was missing;
 * inflate builds the layout and calls bind on its root.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.ProfileItemView;

public final class ActivityPetMemberMergeAccountDetailBinding implements ViewBinding {
    @NonNull
    public final EtToolbarBinding etToolbar;
    @NonNull
    public final ProfileItemView profileItemView;
    @NonNull
    public final ConstraintLayout rootLayout;

    public ActivityPetMemberMergeAccountDetailBinding(@NonNull ConstraintLayout rootLayout, @NonNull EtToolbarBinding etToolbar, @NonNull ProfileItemView profileItemView) {
        this.rootLayout = rootLayout;
        this.etToolbar = etToolbar;
        this.profileItemView = profileItemView;
    }

    @NonNull
    public static ActivityPetMemberMergeAccountDetailBinding bind(@NonNull View view) {
        // Set to the toolbar id first, so a missing toolbar is the one reported.
        int id = R.id.et_toolbar;
        View etToolbar = ViewBindings.findChildViewById(view, R.id.et_toolbar);
        if (etToolbar != null) {
            EtToolbarBinding binding_etToolbar = EtToolbarBinding.bind(etToolbar);
            // Looked up by id with the ProfileItemView type; no id variable is updated before this
            // lookup.
            ProfileItemView profileItemView = ViewBindings.findChildViewById(view, R.id.profile_item_view);
            if (profileItemView != null) {
                // The root passed to bind must be a ConstraintLayout, or this cast throws.
                return new ActivityPetMemberMergeAccountDetailBinding((ConstraintLayout) view, binding_etToolbar, profileItemView);
            }
            // Changed only after the profile lookup fails, so the message then names
            // profile_item_view rather than the toolbar.
            id = R.id.profile_item_view;
        }
        // Example: with the toolbar present and the profile view missing, the message ends with
        // the resource name of profile_item_view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivityPetMemberMergeAccountDetailBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates with a null parent and attachToParent false, so no parent is touched.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityPetMemberMergeAccountDetailBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; when attachToParent is true, parent must be non-null before addView.
        View root = layoutInflater.inflate(R.layout.activity_pet_member_merge_account_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
