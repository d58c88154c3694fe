/*
 * Reports a successful API response with its tag and URL, plus extra text derived from the result.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.module.ApiLogger

private class RequestSuccessLogger(
    private val requestor: ApiLogger.Requestor,
    private val apiTag: String,
    private val url: String,
    private val extraInformation: ((Any) -> String?)?
) : Function1<Any, Unit> {

    override fun invoke(t: Any) {
        // A missing formatter, or one that returns null, is logged as an empty string.
        requestor.responseSuccess(apiTag, url, extraInformation?.invoke(t) ?: "")
    }
}
