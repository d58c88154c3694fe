/*
 * Hides the program info progress dialog by setting its flag false.
 */
package net.lantetix.phone.app.view.viewmodel.impl

internal suspend fun ProgramInfoViewModel.hideProgressDialogCoroutine() {
    showProgressDialog.value = false
}
