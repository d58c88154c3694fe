/*
 * Implements the three-callback dialog listener for a phone-verification prompt. Positive launches
 * the member screen for a result and sends a tracking event with the positive label. Negative only
 * sends the negative-label tracking event, and neutral does nothing.
 */
package net.lantetix.phone.module;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import net.lantetix.phone.R;
import net.lantetix.phone.kotlin.extension.ActivityExtensionsKt;
import net.lantetix.phone.utils.EtIntent;
import net.lantetix.phone.utils.GATracker;

public final class PhotoVerificationDialogListener implements EtDialogManager.IDlgClickListener3 {
    public final EtDialogManager.PhotoVerificationDialog dialog;
    public final Activity activity;
    public final String positiveLabel;
    public final String negativeLabel;

    public PhotoVerificationDialogListener(EtDialogManager.PhotoVerificationDialog dialog, Activity activity, String positiveLabel, String negativeLabel) {
        this.dialog = dialog;
        this.activity = activity;
        this.positiveLabel = positiveLabel;
        this.negativeLabel = negativeLabel;
    }

    @Override
    public final void onClickNegative(DialogInterface dialog, int which) {
        GATracker.easySend(activity.getString(R.string.ga_action_member_phone_verify), negativeLabel);
    }

    @Override
    public final void onClickNeutral(DialogInterface dialog, int which) {
        // do nothing
    }

    @Override
    public final void onClickPositive(DialogInterface dialog, int which) {
        // The second argument is 1 here, where the login-request listeners pass 0, and no extras
        // are added to the intent.
        final Intent intent = EtIntent.createMemberLaunchIntent(activity, 1, null);
        // The request code is fixed at 4117, so the activity's result handling must check for that
        // value; the dialog's tag is passed to the extension with it.
        ActivityExtensionsKt.startActivityForResultWithoutException(activity, this.dialog.tag, intent, 4117);

        // Tracking is sent after the launch call, using the label supplied at construction.
        GATracker.easySend(activity.getString(R.string.ga_action_member_phone_verify), positiveLabel);
    }
}
