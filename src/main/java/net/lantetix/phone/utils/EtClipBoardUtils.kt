/*
 * Copies plain text to the system clipboard and reports the outcome by toast on devContext. Toasts
 * appear only when devContext is given.
 */
package net.lantetix.phone.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import net.lantetix.module.common.extensions.showLongToast

object EtClipBoardUtils {
    fun copyToClipBoard(
        context: Context,
        label: String,
        text: String,
        devContext: Context? = null
    ) {
        val clipboard =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            ?: run {
                // Without a clipboard service nothing is copied; the failure is reported and the
                // method returns.
                devContext?.showLongToast("$label: 複製失敗")
                return
            }
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
        // Blank text is still copied, but it gets the empty-content message instead of the success
        // message.
        when {
            text.isBlank() -> devContext?.showLongToast("$label: 複製內容為空")
            else -> devContext?.showLongToast("已複製到剪貼簿: label=$label")
        }
    }
}
