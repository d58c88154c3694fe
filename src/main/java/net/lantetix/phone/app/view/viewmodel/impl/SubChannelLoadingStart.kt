/*
 * Marks the start of a sub-channel load by storing the current time in a shared `LongRef` and
 * setting `subChannelLoading` to true.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlin.jvm.internal.Ref

import net.lantetix.phone.utils.DateTimeUtils

@Suppress("ClassName")
internal fun SubChannelLoadingStart(
    startTime: Ref.LongRef?,
    viewModel: CEventChannelViewModel?
) {
    // The caller sees this time through the `LongRef`. Both arguments must be non-null.
    startTime!!.element = DateTimeUtils.getCurrentTimeInMillis()
    viewModel!!.subChannelLoading.value = true
}
