/*
 * Adapts dialog helpers to Kotlin lambdas: one call wraps three optional lambdas in the dialog's
 * three-button click listener, and the other maps a nullable state code to showing or hiding a
 * progress dialog.
 */
package net.lantetix.phone.kotlin.extension

import android.content.DialogInterface
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.ProgressDialogWrapper

fun EtDialogManager.CommonAlertDialog.setClickListener(
    onClickPositive: (DialogInterface, Int) -> Unit = {_,_ -> },
    onClickNegative: (DialogInterface, Int) -> Unit = {_,_ -> },
    onClickNeutral: (DialogInterface, Int) -> Unit = {_,_ -> }
) {
    // This replaces any listener already set on the dialog. A button whose lambda is omitted gets
    // the empty default, so clicking it does nothing.
    this.dlgClickListener = object : EtDialogManager.IDlgClickListener3 {
        override fun onClickNegative(dialog: DialogInterface, which: Int) {
            onClickNegative.invoke(dialog, which)
        }

        override fun onClickNeutral(dialog: DialogInterface, which: Int) {
            onClickNeutral.invoke(dialog,which)
        }

        override fun onClickPositive(dialog: DialogInterface, which: Int) {
            onClickPositive.invoke(dialog, which)
        }
    }
}

fun ProgressDialogWrapper.setLoadingState(state: Int?) {
    // Null and every value other than 1 hide the dialog, so 0 and null both call hide().
    when (state) {
        // 1 is the loading state
        1 -> this.show()
        else -> this.hide()
    }
}
