/*
 * Flow catch handler that sets the subcategory video list to Status.Error for any throwable; it
 * emits nothing, so the flow ends there.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.view.viewmodel.Status

internal class VideoListErrorEmitter(
  private val viewModel: SubcategoryViewModel
) : suspend (FlowCollector<String>, Throwable) -> Unit {
  override suspend fun invoke(collector: FlowCollector<String>, throwable: Throwable) {
    viewModel.videoListLiveData.value = Status.Error
  }
}
