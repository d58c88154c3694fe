/*
 * Takes a collector and an error, writes the error text with the request name in front to the
 * model's error log, and emits nothing to the collector.
 */
package app.api.requests

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.repository.api.DongsenApiModel

/**
 * 記錄請求 Dongsen 公司列表時發生的錯誤
 */
class DongsenCompanyListErrorLogger(
    val dongsenApiModel: DongsenApiModel
) : suspend (FlowCollector<*>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<*>, error: Throwable) {
        dongsenApiModel.etLog.e("[requestDongsenCompanyList] $error")
    }
}
