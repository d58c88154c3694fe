/*
 * Handles the over-18 button of an adult-content prompt. It forwards the click to the page
 * manager's optional button listener, then sends a tracking event with the over-18 label and logs
 * a restricted-alert event with true.
 */
package net.lantetix.phone.module;

import android.content.Context;
import android.view.View;

import net.lantetix.phone.R;
import net.lantetix.phone.utils.GATracker;

public final class AdultPositiveClickListener implements View.OnClickListener {
	public final AdultPageManager adultPageManager;
	public final Context context;

	public AdultPositiveClickListener(AdultPageManager adultPageManager, Context context) {
		this.adultPageManager = adultPageManager;
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		// buttonListener may be null, and the tracking and logging below still run either way.
		if (adultPageManager.buttonListener != null) {
			adultPageManager.buttonListener.onClickPositive();
		}
		GATracker.easySend(context.getString(R.string.ga_action_adult_article), context.getString(R.string.ga_label_adult_over_18));

		adultPageManager.analyticsHelper.logEventRestrictedAlert(true);
	}
}
