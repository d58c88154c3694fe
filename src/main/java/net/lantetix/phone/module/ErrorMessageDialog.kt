/*
 * Builds a one-button alert dialog for an error message. A null or blank message is replaced with
 * the generic dlg_something_error string, and the optional click callback is set as the
 * positive-button action.
 */
package net.lantetix.phone.module

import android.app.AlertDialog
import android.content.Context
import app.rx.PositiveClickSingle
import net.lantetix.phone.R

class ErrorMessageDialog(var message: String?) {

    var onClickListener: (() -> Unit)? = null

    fun create(context: Context): AlertDialog {
        val msg = message?.let {
            it.takeUnless { s -> s.isBlank() } ?: context.getString(R.string.dlg_something_error)
        } ?: context.getString(R.string.dlg_something_error)
        return EtDialogManager.OneButtonDialog().let { d ->
            d.message = msg
            d.dlgClickListener = onClickListener?.let { f ->
                PositiveClickSingle(f)
            }
            d.create(context)
        }
    }
}
