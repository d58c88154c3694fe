/*
 * Handles a button press on the adult-article dialog. A kind of 0 takes the negative path, with
 * the under-18 label and the restricted alert logged as false. Any other kind takes the positive
 * path, with the over-18 label and the alert logged as true. Each path first forwards the press to
 * the holder's optional callback, then sends a GA event and a GA4 event through the holder's
 * lazily built Ga4AdultHelper.
 */
package app.callbacks3;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import net.lantetix.phone.R;
import net.lantetix.phone.module.EtDialogManager;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4AdultHelper;
import net.lantetix.phone.utils.GATracker;

public final class AdultArticleDialogClickListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public final AdultArticleDialogHolder holder;

    public final int kind;

    public AdultArticleDialogClickListener(AdultArticleDialogHolder adultArticleDialogHolder, Activity activity, int kind) {
        this.kind = kind;
        this.holder = adultArticleDialogHolder;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Context activity = this.activity;
        AdultArticleDialogHolder holder = this.holder;
        switch (this.kind) {
            case 0:
                // The callback is read from the holder at click time, so it may be set after this
                // listener is built; when it is null, only the analytics run.
                EtDialogManager.IDlgClickListener iDlgClickListener = holder.listener;
                if (iDlgClickListener != null) {
                    iDlgClickListener.onClickNegative(dialogInterface, which);
                }
                GATracker.easySend(activity.getString(R.string.ga_action_adult_article), activity.getString(R.string.ga_label_adult_under_18));
                ((Ga4AdultHelper) holder.adultHelper.getValue()).logEventRestrictedAlert(false);
                return;
            default:
                EtDialogManager.IDlgClickListener iDlgClickListener2 = holder.listener;
                if (iDlgClickListener2 != null) {
                    iDlgClickListener2.onClickPositive(dialogInterface, which);
                }
                GATracker.easySend(activity.getString(R.string.ga_action_adult_article), activity.getString(R.string.ga_label_adult_over_18));
                ((Ga4AdultHelper) holder.adultHelper.getValue()).logEventRestrictedAlert(true);
                return;
        }
    }
}
