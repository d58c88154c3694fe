/*
 * Keeps a password dialog, its view binding and the positive-click and dismiss handlers together;
 * binding and dialog are lateinit and throw if read before they are assigned.
 */
package net.lantetix.phone.helper

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import net.lantetix.phone.databinding.DlgPasswordBinding

/** Holds the password dialog, its binding and its button/dismiss callbacks. */
internal class PasswordDialogHolder(
        context: Context,
        val onPositiveButtonClicked: PositiveButtonClickHandler,
        val onDismiss: DismissHandler
) {
    @VisibleForTesting
    lateinit var binding: DlgPasswordBinding

    @VisibleForTesting
    lateinit var dialog: AlertDialog
}
