/*
 * Ties a toolbar's navigation button to finishing the activity for as long as a producer scope
 * stays open, and removes the listener when it closes.
 */
package app.rx

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class NavigationCloseProducer(
        private val toolbar: Toolbar, private val activity: Activity) {
    suspend fun produceClose(scope: ProducerScope<Unit>) {
        toolbar.setNavigationOnClickListener {
            activity.finish()
        }
        scope.awaitClose { toolbar.setNavigationOnClickListener(null) }
    }
}
