package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

/**
 * frameContainer is a RelativeLayout, like the root; both the toolbar and the frame container are
 * required.
 */
public final class ActivityPetMemberLoginBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout frameContainer;
    @NonNull
    public final EtMemberToolbarBinding etToolbar;
    @NonNull
    public final RelativeLayout rootLayout;

    public ActivityPetMemberLoginBinding(@NonNull RelativeLayout relativeLayout, @NonNull EtMemberToolbarBinding etMemberToolbarBinding, @NonNull RelativeLayout frameLayout) {
        this.rootLayout = relativeLayout;
        this.etToolbar = etMemberToolbarBinding;
        this.frameContainer = frameLayout;
    }

    @NonNull
    public static ActivityPetMemberLoginBinding bind(@NonNull View view) {
        int i = R.id.et_toolbar;
        View findChildViewById = ViewBindings.findChildViewById(view, R.id.et_toolbar);
        if (findChildViewById != null) {
            EtMemberToolbarBinding bind = EtMemberToolbarBinding.bind(findChildViewById);
            // i switches to this id only after the frame container lookup fails, so a missing
            // toolbar is reported first.
            int frameId = R.id.frame_container;
            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.frame_container);
            if (relativeLayout != null) {
                // The view passed to bind must be the RelativeLayout root, or the cast throws.
                return new ActivityPetMemberLoginBinding((RelativeLayout) view, bind, relativeLayout);
            }
            i = frameId;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivityPetMemberLoginBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityPetMemberLoginBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflation stays unattached and addView does the attaching; with z true, viewGroup must
        // not be null.
        View inflate = layoutInflater.inflate(R.layout.activity_pet_member_login, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootLayout;
    }
}
