/*
 * Loads generic settings by running a flow built from GenericSettingsFlowBlock on the IO
 * dispatcher, then collecting its values with a BannerStateCollector built from 6, the context and
 * the view model.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.content.Context
import collectors.BannerStateCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal class GenericSettingsLoader(
    private val context: Context,
    private val viewModel: GenericSettingsViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // flowOn moves only the upstream block to IO; the collector still runs in the caller's
        // coroutine context.
        flow(GenericSettingsFlowBlock(context)).flowOn(Dispatchers.IO).collect(BannerStateCollector(6, context, viewModel))
    }
}
