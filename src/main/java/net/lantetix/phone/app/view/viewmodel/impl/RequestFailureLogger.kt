/*
 * Reports a failed API response through the requestor, tagged with the API tag and URL fixed at
 * construction.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.module.ApiLogger

private class RequestFailureLogger(
    private val requestor: ApiLogger.Requestor,
    private val apiTag: String,
    private val url: String
) : Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {
        requestor.responseFail(apiTag, url, error)
    }
}
