/*
 * Handles a click on a permission explanation dialog. It clears the owner's explanation flag, then
 * either reports the permission as already granted or asks for it. Id 0 uses a WidgetActivity's
 * fields directly; any other id uses a SingleChannelFragment through its accessors.
 */
package net.lantetix.phone.app.view.activity;

import android.content.DialogInterface;

import net.lantetix.phone.app.view.fragment.SingleChannelFragment;
import net.lantetix.phone.helper.PermissionHelper;

public final class PermissionDialogClickListener
implements DialogInterface.OnClickListener {
    public final int id;
    public final Object owner;
    /**
     * Permission name passed to hasPermission, requestPermission and the callback.
     */
    public final String tag;
    public final PermissionHelper.PermissionCallback callback;

    public PermissionDialogClickListener(Object owner, String permission, PermissionHelper.PermissionCallback permissionCallback, int id) {
        this.id = id;
        this.owner = owner;
        this.tag = permission;
        this.callback = permissionCallback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.id) {
            default: {
                String permission = this.tag;
                PermissionHelper.PermissionCallback permissionCallback = this.callback;
                SingleChannelFragment fragment = (SingleChannelFragment) this.owner;
                // The flag is cleared before the check, so it drops even when no helper exists and
                // nothing else happens.
                fragment.setShowPermissionExplanation(false);
                PermissionHelper permissionHelper = fragment.getPermissionHelper();
                // When the permission is already held, the callback runs at once and no request is
                // made. The callback has no null check, so it must be non-null in that case.
                if (permissionHelper != null && permissionHelper.hasPermission(permission)) {
                    permissionCallback.onPermissionGranted(permission);
                    return;
                }
                // The helper is read again rather than reused; if it is null the click does
                // nothing more.
                permissionHelper = fragment.getPermissionHelper();
                if (permissionHelper == null) return;
                permissionHelper.requestPermission(permission);
                return;
            }
            case 0: 
        }
        String permission = this.tag;
        PermissionHelper.PermissionCallback permissionCallback = this.callback;
        // Id 0 requires owner to be a WidgetActivity, or the cast throws on the first click.
        WidgetActivity activity = (WidgetActivity) this.owner;
        activity.showPermissionExplanation = false;
        PermissionHelper permissionHelper = activity.permissionHelper;
        if (permissionHelper != null && permissionHelper.hasPermission(permission)) {
            permissionCallback.onPermissionGranted(permission);
            return;
        }
        permissionHelper = activity.permissionHelper;
        if (permissionHelper == null) return;
        permissionHelper.requestPermission(permission);
    }
}
