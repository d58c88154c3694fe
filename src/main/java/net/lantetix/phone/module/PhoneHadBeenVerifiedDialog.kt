/*
 * Builds an alert dialog saying the entered phone number was already verified, with
 * customer-service and resend buttons and no third button, sending clicks to the given listener.
 */
package net.lantetix.phone.module

import android.app.AlertDialog
import android.content.Context

import net.lantetix.phone.R

class PhoneHadBeenVerifiedDialog {

    fun create(context: Context, clickListener: EtDialogManager.IDlgClickListener3): AlertDialog {
        return EtDialogManager.CommonAlertDialog().apply {
            setMessage(context.getString(R.string.member_input_number_had_been_verified))
            setButtonTexts(
                    context.getString(R.string.member_customer_service),
                    context.getString(R.string.member_resend),
                    null
            )
            setDlgClickListener(clickListener)
        }.create(context)
    }
}
