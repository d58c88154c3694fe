/*
 * Requests ad video info from the view model's repository, sending any flow error to a handler and
 * discarding emitted values.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

private class AdVideoRequester(
    private val viewModel: LauncherViewModel
) {
    suspend operator fun invoke() {
        viewModel.adVideoRepository
            .requestAdVideoInfo()
            .catch { RequestAdVideoInfoErrorHandler(viewModel).invoke(this, it) }
            .collect()
    }
}
