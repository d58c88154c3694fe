/*
 * Callback that returns at once when the tracked offset is zero, and otherwise launches a
 * list-scroll coroutine in the given scope.
 */
package app.video.compose2

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 位移不為 0 時，啟動清單捲動
 */
internal class LazyListScrollLauncher(
  private val scope: CoroutineScope,
  private val offsetState: State<Float>,
  private val listState: LazyListState,
  private val mode: Int
) : () -> Unit {
  override fun invoke() {
    if (offsetState.value == 0f) {
      // 不做校正
      return
    }
    when (mode) {
      // Mode 0 passes ScrollToStartEffect as the launch block; any other mode calls
      // ScrollToTopEffect inside a new coroutine.
      0 -> scope.launch(block = ScrollToStartEffect(listState))
      else -> scope.launch { ScrollToTopEffect(listState) }
    }
  }
}
