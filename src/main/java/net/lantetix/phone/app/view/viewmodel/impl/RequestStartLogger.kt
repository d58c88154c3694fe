/*
 * Reports the start of an API request with the stored tag and URL each time it is invoked with a
 * Disposable. The Disposable itself is ignored.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import io.reactivex.disposables.Disposable
import net.lantetix.phone.module.ApiLogger

private class RequestStartLogger(
    private val requestor: ApiLogger.Requestor,
    private val apiTag: String,
    private val url: String
) : Function1<Disposable, Unit> {

    override fun invoke(disposable: Disposable) {
        requestor.request(apiTag, url)
    }
}
