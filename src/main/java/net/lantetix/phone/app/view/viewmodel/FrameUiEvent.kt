/*
 * Defines the closed set of one-off UI requests a frame can emit: back presses, toasts, several
 * dialogs, and show or hide toggles for progress and loading indicators.
 */
package net.lantetix.phone.app.view.viewmodel

sealed class FrameUiEvent {
    /**
     * isForceClosed defaults to false, so only forced closes need to pass it.
     */
    data class BackPress(val isFromBackButton: Boolean, val isForceClosed: Boolean = false) : FrameUiEvent()

    data class Toast(val msg: String) : FrameUiEvent()

    data class ErrorDialog(val msg: String) : FrameUiEvent()

    object InfoErrorDialog : FrameUiEvent()

    data class LoginDialog(val reqCode: Int) : FrameUiEvent()

    object WifiWarningDialog : FrameUiEvent()

    data class AdultDialog(val remindMeNextTime: Boolean) : FrameUiEvent()

    data class ProgressBar(val isShow: Boolean) : FrameUiEvent()

    data class LoadingDialog(val isShow: Boolean) : FrameUiEvent()
}
