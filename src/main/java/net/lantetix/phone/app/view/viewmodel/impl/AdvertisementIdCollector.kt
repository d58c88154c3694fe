/*
 * Awaits the model's Rx advertisement ID source and emits the resulting string into the flow. If
 * that source fails, await throws and nothing is emitted.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.rx2.await

private suspend fun FlowCollector<String>.AdvertisementIdCollector(model:LauncherViewModel) {
    emit(model.appData.advertisementId.await())
}
