package net.lantetix.phone.helper;

import androidx.activity.result.ActivityResultCallback;

/**
 * Turns the result of a single permission request into exactly one callback for
 * PermissionHelper.currentPermission.
 */
public final class PermissionResultCallback implements ActivityResultCallback {
    public final int kind;
    public final PermissionHelper permissionHelper;

    @Override
    public final void onActivityResult(Object value) {
        boolean isPermissionGranted = (Boolean) value;
        String permission = permissionHelper.currentPermission;
        // With no current permission, the result is dropped and no callback is called.
        if (permission != null) {
            PermissionHelper.PermissionCallback callback = permissionHelper.callback;
            // Returning after the granted case means a result never reaches the denied or
            // never-ask-again callbacks as well.
            if (isPermissionGranted) {
                callback.onPermissionGranted(permission);
                return;
            }
            if (permissionHelper.delegate.shouldShowRequestPermissionRationale(permission)) {
                // Denied, but the permission can still be requested again
                callback.onPermissionDenied(permission);
            } else {
                // User denied with "Don't ask again" for API >= 23 , or denied for API < 23
                // Can't ask again
                callback.onNeverAskAgain(permission);
            }
        }
    }

    public PermissionResultCallback(PermissionHelper permissionHelper, int kind) {
        this.kind = kind;
        this.permissionHelper = permissionHelper;
    }
}
