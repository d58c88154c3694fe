/*
 * Handles a button press on EtAdultUtils' remind dialog. Kind 0 is the negative press: it calls
 * the dialog's optional callback and logs the remind choice with the GA4 content-rating flag true.
 * Any other kind turns content-rating reminders off in the app preferences and calls the optional
 * callback. It then logs two pairs of events: remind-off under the adult settings action, and
 * got-it under the rating-remind action.
 */
package app.callbacks3;

import android.content.Context;
import android.content.DialogInterface;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import net.lantetix.phone.R;
import net.lantetix.phone.common.etprovider.IEtPreference;
import net.lantetix.phone.module.EtDialogManager;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4AdultHelper;
import net.lantetix.phone.utils.EtAdultUtils;
import net.lantetix.phone.utils.GATracker;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

public final class AdultRemindDialogClickListener implements DialogInterface.OnClickListener {

    public final Context context;

    public final int kind;

    public final EtAdultUtils.AdultRemindDialog holder;

    public AdultRemindDialogClickListener(EtAdultUtils.AdultRemindDialog adultRemindDialog, Context context, int kind) {
        this.kind = kind;
        this.holder = adultRemindDialog;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Context context = this.context;
        EtAdultUtils.AdultRemindDialog holder = this.holder;
        switch (this.kind) {
            case 0:
                // Read at click time; null means only the analytics below run.
                EtDialogManager.IDlgClickListener iDlgClickListener = holder.getDlgClickListener();
                if (iDlgClickListener != null) {
                    iDlgClickListener.onClickNegative(dialogInterface, which);
                }
                GATracker.easySend(context.getString(R.string.ga_action_adult_rating_remind), context.getString(R.string.ga_label_adult_remind));
                ((Ga4AdultHelper) holder.getLazyHolder().getValue()).logEventContentratingAlert(true);
                return;
            default:
                // IEtPreference comes from Koin: from EtAdultUtils' own scope when it is a scope
                // component, and from the root scope otherwise. The reminder is turned off before
                // the outside callback runs.
                KoinComponent koinComponent = EtAdultUtils.INSTANCE;
                ((IEtPreference) (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(IEtPreference.class), null, null)).app().setContentRatingRemind(false);
                EtDialogManager.IDlgClickListener iDlgClickListener2 = holder.getDlgClickListener();
                if (iDlgClickListener2 != null) {
                    iDlgClickListener2.onClickPositive(dialogInterface, which);
                }
                // The settings event comes first, then the alert event, and each GA call is
                // followed by its GA4 counterpart.
                GATracker.easySend(context.getString(R.string.ga_action_adult_settings), context.getString(R.string.ga_label_adult_remind_off));
                // The helper is read once here and used for both GA4 events that follow.
                Lazy lazy = holder.getLazyHolder();
                ((Ga4AdultHelper) lazy.getValue()).logEventSetUpRestricted(false);
                GATracker.easySend(context.getString(R.string.ga_action_adult_rating_remind), context.getString(R.string.ga_label_adult_got_it));
                ((Ga4AdultHelper) lazy.getValue()).logEventContentratingAlert(false);
                return;
        }
    }
}
