/*
 * Fragment variant of the login-request action. It builds the member launch intent from the
 * fragment's context and merges the dialog's bundle into it. It then starts the intent for a
 * result through an extension that takes the dialog's tag, the request code and the separate
 * extras given at construction.
 */
package net.lantetix.phone.module;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import net.lantetix.phone.kotlin.extension.FragmentExtensionsKt;
import net.lantetix.phone.utils.EtIntent;

public final class LoginRequestFragmentListener implements DialogInterface.OnClickListener {
    public final EtDialogManager.LoginRequestDialog dialog;
    public final Fragment fragment;
    public final int requestCode;
    /**
     * This bundle is passed to the extension as its own argument and is not added to the intent.
     */
    public final Bundle extras;

    public LoginRequestFragmentListener(EtDialogManager.LoginRequestDialog dialog, Fragment fragment, int requestCode, Bundle extras) {
        this.dialog = dialog;
        this.fragment = fragment;
        this.requestCode = requestCode;
        this.extras = extras;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String tag = this.dialog.tag;
        // Fragment.getContext() is null while the fragment is detached, so this click should only
        // fire while the fragment is attached.
        Intent intent = EtIntent.createMemberLaunchIntent(fragment.getContext(), 0, null);
        Bundle dialogExtras = this.dialog.bundle;
        // Only the dialog's bundle goes into the intent, and only when it is non-null.
        if (dialogExtras != null) {
            intent.putExtras(dialogExtras);
        }
        FragmentExtensionsKt.startActivityForResultWithoutException(fragment, tag, intent, requestCode, extras);
    }
}
