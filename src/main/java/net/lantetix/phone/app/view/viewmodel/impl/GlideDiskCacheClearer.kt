/*
 * Flow body that clears Glide's disk cache and then emits one Unit; it must run off the main
 * thread, because Glide requires that for this call.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.content.Context
import com.bumptech.glide.Glide
import kotlinx.coroutines.flow.FlowCollector

class GlideDiskCacheClearer(
    private val context: Context
) : suspend (FlowCollector<Unit>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Unit>) {
        Glide.get(context).clearDiskCache()
        collector.emit(Unit)
    }
}
