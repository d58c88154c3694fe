/*
 * Development helpers whose bodies are empty here, so doInDev never runs its block and the toast
 * calls show nothing.
 */
package net.lantetix.phone.kotlin.extension

import android.content.Context
import androidx.annotation.StringRes

inline fun doInDev(block: () -> Unit) {
}

fun Context.showDevToast(@StringRes resId: Int) = showDevToast(getString(resId))

fun Context.showDevToast(message: String?) {
}

fun Context.showDownloadedResult(isSuccess: Boolean) {
    if (isSuccess) showDevToast("下載成功") else showDevToast("下載失敗")
}
