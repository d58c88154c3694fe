package net.lantetix.module.common.extensions

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/**
 * Hides the soft keyboard from [view], by default the view that currently has focus.
 */
fun Activity.hideSoftKeyboard(view: View? = currentFocus) {
    val token = (view ?: window?.decorView)?.windowToken ?: return
    (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(token, 0)
}

/**
 * Shows the soft keyboard for the view that currently has focus.
 */
fun Activity.showSoftKeyboard() {
    val view = currentFocus ?: window?.decorView ?: return
    view.showSoftKeyboard()
}

/**
 * Requests focus on the view and shows the soft keyboard for it.
 */
fun View.showSoftKeyboard() {
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Shows the soft keyboard for [view].
 */
fun Fragment.showSoftKeyboard(view: View) {
    view.showSoftKeyboard()
}
