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

/**
 * Binding for the merge account detail screen: a root ConstraintLayout, a nested toolbar binding
 * and a ProfileItemView, all required.
 */
public final class ActivityPetMemberMergeAccountDetailBinding implements ViewBinding {
    @NonNull
    public final EtToolbarBinding etToolbar;
    @NonNull
    public final ProfileItemView profileItemView;
    @NonNull
    public final ConstraintLayout rootLayout;

    public ActivityPetMemberMergeAccountDetailBinding(@NonNull ConstraintLayout constraintLayout, @NonNull EtToolbarBinding etToolbarBinding, @NonNull ProfileItemView profileView) {
        this.rootLayout = constraintLayout;
        this.etToolbar = etToolbarBinding;
        this.profileItemView = profileView;
    }

    @NonNull
    public static ActivityPetMemberMergeAccountDetailBinding bind(@NonNull View view) {
        int i = R.id.et_toolbar;
        View findChildViewById = ViewBindings.findChildViewById(view, R.id.et_toolbar);
        if (findChildViewById != null) {
            EtToolbarBinding bind = EtToolbarBinding.bind(findChildViewById);
            ProfileItemView profileView = (ProfileItemView) ViewBindings.findChildViewById(view, R.id.profile_item_view);
            if (profileView != null) {
                // The root view itself must be a ConstraintLayout, or this cast throws
                // ClassCastException.
                return new ActivityPetMemberMergeAccountDetailBinding((ConstraintLayout) view, bind, profileView);
            }
            // The error id changes only once the profile view is found missing; a missing toolbar
            // keeps et_toolbar in the message.
            i = R.id.profile_item_view;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivityPetMemberMergeAccountDetailBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityPetMemberMergeAccountDetailBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated without attaching; when z is true, viewGroup must be non-null before addView.
        View inflate = layoutInflater.inflate(R.layout.activity_pet_member_merge_account_detail, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
