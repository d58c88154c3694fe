/*
 * Suspends until the app data's Rx advertising-ID source delivers its value, then emits that
 * single value to the collector.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.rx2.await

internal class AdvertisementIdEmitter(
  private val viewModel: LauncherViewModel
) : suspend (FlowCollector<Any?>) -> Unit {
  override suspend fun invoke(flowCollector: FlowCollector<Any?>) = flowCollector.emit(
      viewModel.appData.advertisementId.await()
  )
}
