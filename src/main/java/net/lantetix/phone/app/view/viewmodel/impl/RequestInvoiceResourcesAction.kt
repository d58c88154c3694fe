/*
 * Fetches invoice resources, logs failures, and updates then caches the image URLs; collectLatest
 * cancels work on an older emission once a newer one arrives.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.catch
import net.lantetix.module.utils.utils.EtLog
import kotlinx.coroutines.flow.collectLatest

internal suspend inline fun InvoiceFrameViewModel.requestInvoiceResourcesAction() = invoiceApiModel
    .getResources()
    .catch { EtLog.e(logTag, it) }
    .collectLatest {
        updateImageUrls(it)
        cacheImageUrls(it)
    }
