/*
 * Image target for a settings-row avatar that checks login state again when the image arrives, so
 * a logged-out row shows nothing.
 */
package net.lantetix.phone.widget.recyclerview.adapter;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import net.lantetix.phone.widget.CircleImageViewSwitcher;

final class AvatarImageTarget extends CircleImageViewSwitcher.SwitcherImageViewTarget {

    private final GenericSettingsViewHolder owner;

    AvatarImageTarget(GenericSettingsViewHolder owner, CircleImageViewSwitcher target) {
        super(target);
        this.owner = owner;
    }

    @Override
    public void setResource(@Nullable Drawable resource) {
        // Login is read when the image is delivered, not when it was requested, so a load that
        // finishes after logout, or a null resource, clears the switcher.
        if (!owner.adapter.memberProvider.isLogin() || resource == null) {
            super.setResource(null);
        } else super.setResource(resource);
    }
}
