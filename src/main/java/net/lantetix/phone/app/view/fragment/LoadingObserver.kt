/*
 * Relays each non-null observed Boolean to the frame view model, showing or hiding its loading
 * dialog.
 */
package net.lantetix.phone.app.view.fragment

private class LoadingObserver(private val fragment: EtCommentFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        (value as Boolean?)?.let { shouldShowLoadingDialog ->
            fragment.commentFrameViewModel.showLoadingDialog(shouldShowLoadingDialog)
        }
    }
}
