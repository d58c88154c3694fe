/*
 * Handles three clicks on the member info screen, chosen by caseIndex. Index 0 opens the sex
 * picker and index 1 opens the birthday picker. Both store the dialog in fragment.errorDialog
 * after dismissing the one there, so only one picker is shown at a time. Any other index logs to
 * legacy GA and GA4 and then submits both password fields for verification.
 */
package net.lantetix.phone.app.view.fragment.member

import android.view.View
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.BirthdayBean
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.PickerDialogFactory

internal class MemberInfoClickListener(val fragment: MemberInfoFragment, val caseIndex: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (caseIndex) {
            0 -> {
                fragment.activity?.let { activity ->
                    // Show alert dialog
                    fragment.errorDialog?.dismiss()
                    // The picker is preselected from the sex text currently shown, so it opens on
                    // the user's existing choice.
                    fragment.errorDialog = PickerDialogFactory.createSexDialog(
                        activity,
                        R.style.EtMemberDialogTheme,
                        PickerDialogFactory.SexPickerDialogWrapper.getSexIndex(
                            fragment.sexesText.text.toString()
                        ),
                        MemberSexSetListener(
                            fragment
                        )
                    ).apply { show() }
                }
            }
            1 -> {
                fragment.activity?.let { activity ->
                    // Show alert dialog
                    fragment.errorDialog?.dismiss()
                    fragment.errorDialog = PickerDialogFactory.createMemberBirthdayDialog(
                        activity,
                        fragment.deferredHelper.value,
                        onBirthdaySetListener = MemberBirthdaySetListener(
                            fragment
                        )
                    ).apply { show() }
                }
            }
            else -> {
                // For legacy GA
                GATracker.easySend(fragment.getString(R.string.ga_action_member_finish_registration), null)

                // For GA4
                fragment.ga4Helper.value.logEventFinishSignup()

                // The raw text of both fields is passed unchanged; comparing and validating them
                // is left to the view model. Both GA events above fire before this call, whatever
                // the verification result.
                fragment.viewModel.onVerifyButtonClick(
                    fragment.passwordEditText.text.toString(),
                    fragment.passwordConfirmEditText.text.toString()
                )
            }
        }
    }

}
