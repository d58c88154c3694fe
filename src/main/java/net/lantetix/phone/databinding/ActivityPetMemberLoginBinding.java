/*
 * Binds the activity_pet_member_login layout, whose required children are a member toolbar and a
 * frame container. bind resolves the toolbar first and wraps it in an EtMemberToolbarBinding, then
 * finds the frame container, throwing when either is absent; inflate builds the layout and then
 * calls bind on its root.
 */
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

public final class ActivityPetMemberLoginBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout frameContainer;
    @NonNull
    public final EtMemberToolbarBinding etToolbar;
    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * The root serves as the layout's top view and is returned by getRoot.
     */
    public ActivityPetMemberLoginBinding(@NonNull RelativeLayout rootLayout, @NonNull EtMemberToolbarBinding etToolbar, @NonNull RelativeLayout frameContainer) {
        this.rootLayout = rootLayout;
        this.etToolbar = etToolbar;
        this.frameContainer = frameContainer;
    }

    @NonNull
    public static ActivityPetMemberLoginBinding bind(@NonNull View view) {
        // Holds the toolbar id, so a missing toolbar is the one named in the exception.
        int id = R.id.et_toolbar;
        View etToolbar = ViewBindings.findChildViewById(view, R.id.et_toolbar);
        if (etToolbar != null) {
            // The nested binding resolves the member toolbar's own children.
            EtMemberToolbarBinding binding_etToolbar = EtMemberToolbarBinding.bind(etToolbar);
            // id switches to this id only after the frame container lookup fails, so a missing
            // toolbar is reported first.
            int frameId = R.id.frame_container;
            RelativeLayout frameContainer = ViewBindings.findChildViewById(view, R.id.frame_container);
            if (frameContainer != null) {
                // The root passed to bind must be a RelativeLayout, or this cast throws.
                return new ActivityPetMemberLoginBinding((RelativeLayout) view, binding_etToolbar, frameContainer);
            }
            id = frameId;
        }
        // Example: toolbar present but frame container missing leaves id equal to frameId, so the
        // message names frame_container.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivityPetMemberLoginBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and no attaching.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityPetMemberLoginBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation stays unattached and addView does the attaching; with attachToParent true, parent
        // must not be null.
        View root = layoutInflater.inflate(R.layout.activity_pet_member_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootLayout;
    }
}
