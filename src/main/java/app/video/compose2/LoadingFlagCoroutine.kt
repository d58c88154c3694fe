/*
 * Suspend block that sets a loading flag around a requestData call run on the IO dispatcher.
 */
package app.video.compose2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.lantetix.phone.app.view.viewmodel.ILiveContentListViewModel

internal class LoadingFlagCoroutine(
  private val loadingState: MutableState<Boolean>,
  private val viewModel: ILiveContentListViewModel
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    loadingState.value = true
    withContext(Dispatchers.IO) { requestData(viewModel) }
    // If requestData throws or the coroutine is cancelled, this line is skipped and the flag stays
    // true.
    loadingState.value = false
  }
}
