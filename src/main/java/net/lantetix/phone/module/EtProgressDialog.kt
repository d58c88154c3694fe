/*
 * Builds a MaterialAlertDialogBuilder around a simple progress layout, with an optional message
 * and an optional progress tint. It returns the builder rather than a dialog, so the caller can
 * add to it and must still create and show it.
 */
package net.lantetix.phone.module

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import net.lantetix.phone.databinding.DlgSimpleProgressBinding

object EtProgressDialog {

    /**
     * A messageResId of 0 means no message: the text is cleared and the view is set to GONE, so it
     * takes no space. A null progressColorId keeps the layout's own tint.
     */
    fun newSimple(
        context: Context, @StringRes messageResId: Int = 0,
        @ColorRes progressColorId: Int? = null
    ): MaterialAlertDialogBuilder {
        return DlgSimpleProgressBinding.inflate(LayoutInflater.from(context)).apply {
            message.run {
                val contentText = if (messageResId != 0) this.context.getString(messageResId) else null
                text = contentText
                visibility =
                    if (contentText.isNullOrBlank()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            }
            // The colour resource tints both the indeterminate and the determinate progress.
            progressColorId?.let { resId ->
                val tint = ContextCompat.getColorStateList(context, resId)
                progressBar.indeterminateTintList = tint
                progressBar.progressTintList = tint
            }
        }.run {
            // The dialog is not cancelable, so back and outside taps leave it open until code
            // dismisses it.
            MaterialAlertDialogBuilder(context)
                .setView(root)
                .setCancelable(false)
                .setBackground(ColorDrawable(Color.TRANSPARENT))
        }
    }
}
