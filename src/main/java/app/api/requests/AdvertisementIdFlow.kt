/*
 * Serves as a flow body: it awaits the app data's advertising-ID Rx source and emits that one
 * string, and a source error is thrown instead.
 */
package app.api.requests

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.rx2.await
import net.lantetix.phone.common.etprovider.IEtAppData

/**
 * 取得廣告ID並發送給Flow的收集者。
 */
class AdvertisementIdFlow(val appData: IEtAppData) : suspend (FlowCollector<String>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<String>) {
        collector.emit(appData.advertisementId.await())
    }
}
