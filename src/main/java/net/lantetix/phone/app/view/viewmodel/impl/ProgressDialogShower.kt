/*
 * Sets `showProgressDialog` to true. A null view model throws.
 */
package net.lantetix.phone.app.view.viewmodel.impl

@Suppress("ClassName")
private fun ProgressDialogShower(viewModel: ProgramInfoViewModel?) {
    viewModel!!.showProgressDialog.value = true
}
