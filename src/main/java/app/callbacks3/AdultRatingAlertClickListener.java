/*
 * Handles a button press on the adult content-rating reminder dialog. Kind 0 is the negative press
 * and sends the remind label; any other kind is the positive press and sends the got-it label.
 * Each path first calls the holder's optional callback, then logs to GA and to GA4 through the
 * holder's lazily built Ga4AdultHelper.
 */
package app.callbacks3;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import net.lantetix.phone.R;
import net.lantetix.phone.module.EtDialogManager;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4AdultHelper;
import net.lantetix.phone.utils.GATracker;

public final class AdultRatingAlertClickListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public final AdultRatingDialogHolder holder;

    public final int kind;

    public AdultRatingAlertClickListener(AdultRatingDialogHolder holder, Activity activity, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Context activity = this.activity;
        AdultRatingDialogHolder holder = this.holder;
        switch (this.kind) {
            case 0:
                // Null when no outside callback was set on the holder; the analytics below still
                // run.
                EtDialogManager.IDlgClickListener listener = holder.listener;
                if (listener != null) {
                    listener.onClickNegative(dialogInterface, which);
                }
                // The GA4 flag runs opposite to the button: the negative remind press logs true
                // and the positive got-it press below logs false.
                GATracker.easySend(activity.getString(R.string.ga_action_adult_rating_remind),
                        activity.getString(R.string.ga_label_adult_remind));
                ((Ga4AdultHelper) holder.adultHelper.getValue()).logEventContentratingAlert(true);
                return;
            default:
                EtDialogManager.IDlgClickListener listener2 = holder.listener;
                if (listener2 != null) {
                    listener2.onClickPositive(dialogInterface, which);
                }
                GATracker.easySend(activity.getString(R.string.ga_action_adult_rating_remind),
                        activity.getString(R.string.ga_label_adult_got_it));
                ((Ga4AdultHelper) holder.adultHelper.getValue()).logEventContentratingAlert(false);
                return;
        }
    }
}
