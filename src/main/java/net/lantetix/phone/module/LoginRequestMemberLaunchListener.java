/*
 * Opens the member screen from the login-request dialog with a plain startActivity, so no result
 * comes back and no request code or tag is used. The dialog's bundle, when present, is copied onto
 * the intent first.
 */
package net.lantetix.phone.module;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import net.lantetix.phone.utils.EtIntent;

public final class LoginRequestMemberLaunchListener implements DialogInterface.OnClickListener {
    public final EtDialogManager.LoginRequestDialog dialog;
    public final Context context;

    public LoginRequestMemberLaunchListener(EtDialogManager.LoginRequestDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = EtIntent.createMemberLaunchIntent(context, 0, null);
        Bundle extras = this.dialog.bundle;
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }
}
