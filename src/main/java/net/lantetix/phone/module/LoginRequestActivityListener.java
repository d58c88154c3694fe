/*
 * When the login-request dialog's button is pressed from an activity, builds the member launch
 * intent and copies the dialog's optional extras onto it. It then starts the intent for a result
 * with the stored request code, through an extension that also takes the dialog's tag.
 */
package net.lantetix.phone.module;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import net.lantetix.phone.kotlin.extension.ActivityExtensionsKt;
import net.lantetix.phone.utils.EtIntent;

public final class LoginRequestActivityListener implements DialogInterface.OnClickListener {
    public final EtDialogManager.LoginRequestDialog dialog;
    public final Activity activity;
    public final int requestCode;

    public LoginRequestActivityListener(EtDialogManager.LoginRequestDialog dialog, Activity activity, int requestCode) {
        this.dialog = dialog;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = EtIntent.createMemberLaunchIntent(activity, 0, null);
        Bundle extras = this.dialog.bundle;
        // Extras are merged only when the dialog supplied a bundle; putExtras copies its entries
        // into the intent.
        if (extras != null) {
            intent.putExtras(extras);
        }
        ActivityExtensionsKt.startActivityForResultWithoutException(activity, this.dialog.tag, intent, requestCode);
    }
}
