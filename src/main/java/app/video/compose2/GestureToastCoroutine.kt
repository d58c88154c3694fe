/*
 * Suspend block that reads the current item count from itemsState when it runs and passes it, with
 * the context and preference store, to showVideoGestureToast.
 */
package app.video.compose2

import android.content.Context
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.compose.ui.video.showVideoGestureToast

internal class GestureToastCoroutine(
  private val context: Context,
  private val itemsState: State<List<*>>,
  private val preference: IEtPreference
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val size = itemsState.value.size
    showVideoGestureToast(context, size, preference)
  }
}
