/*
 * Closed set of one-off UI events for a content frame; each case carries only the data its handler
 * needs.
 */
package net.lantetix.phone.app.view.viewmodel

import android.os.Bundle

sealed class ContentFrameUiEvent {

    data class Toast(val msg: String) : ContentFrameUiEvent()
    data class ErrorDialog(val msg: String) : ContentFrameUiEvent()
    data class LoadingDialog(val isShow: Boolean) : ContentFrameUiEvent()
    data class LoginDialog(val reqCode: Int, val returnBundle: Bundle) : ContentFrameUiEvent()
    /**
     * A data object, so it is a single shared instance with no payload.
     */
    data object LoginPage : ContentFrameUiEvent()
}
