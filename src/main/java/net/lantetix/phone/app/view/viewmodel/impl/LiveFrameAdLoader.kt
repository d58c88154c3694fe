/*
 * Triggers the live frame's ad video request and drains the resulting flow, discarding every value
 * and swallowing any upstream error.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

internal class LiveFrameAdLoader(
  private val viewModel: LiveFrameViewModel
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.adVideoRepository.value.requestAdVideoInfo()
        .catch { }
        .collect()
  }
}
