package net.lantetix.phone.app.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.utils.EtAdultUtils;

/**
 * which 0 returns the result to the calling activity. Any other value shows the adult reminder
 * dialog.
 */
public final class VideoContentListResultHandler implements Function1 {
    public final int which;
    public final VideoContentListFragment fragment;

    public VideoContentListResultHandler(VideoContentListFragment fragment, int which) {
        this.which = which;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        switch (which) {
            case 0:
                {
                    // Hands the last seen item back to the calling activity
                    Long lastId = fragment.getVideoContentListViewModel().getLastId();
                    int lastSeenVideoPosition = fragment.getVideoContentListViewModel().getLastSeenVideoPosition();
                    Intent intent = new Intent();
                    // The LastId extra is present only when the view model has one, so the caller
                    // must handle its absence.
                    if (lastId != null) {
                        intent.putExtra("net.lantetix.phone.LastId", lastId.longValue());
                    }
                    // The video position is sent only from the first page.
                    if (fragment.getPage()) {
                        intent.putExtra("net.lantetix.phone.VideoPosition", lastSeenVideoPosition);
                    }
                    Activity activity = fragment.getActivity();
                    if (activity != null) {
                        // With no attached activity, no result is set.
                        activity.setResult(Activity.RESULT_OK, intent);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        // The previous reminder is dismissed first, so repeated calls never stack
                        // dialogs.
                        Dialog previousDialog = fragment.adultRemindDialog;
                        if (previousDialog != null) {
                            previousDialog.dismiss();
                        }
                        EtAdultUtils.AdultRemindDialog dialog = new EtAdultUtils.AdultRemindDialog();
                        dialog.setDlgClickListener(new AdultRemindDialogListener(fragment));
                        AlertDialog alertDialog = dialog.create(activity);
                        alertDialog.show();
                        // Kept so the next call can dismiss it.
                        fragment.adultRemindDialog = alertDialog;
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
