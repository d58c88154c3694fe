/*
 * Shows the shared video gesture toast, handing it the context, the preference and the paging
 * list's item count at call time.
 */
package app.video.compose2

import android.content.Context
import androidx.paging.compose.LazyPagingItems
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.compose.ui.video.showVideoGestureToast

internal suspend fun GestureToastEffect(context: Context, items: LazyPagingItems<*>, preference: IEtPreference) {
    showVideoGestureToast(context, items.itemCount, preference)
}
