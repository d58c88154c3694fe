/*
 * Collects have-read payloads into a WidgetChannelCollector; does nothing when haveReadViewModel
 * is null.
 */
package net.lantetix.phone.app.view.fragment

internal suspend fun WidgetChannelFragmentBase.observeHaveRead() = haveReadViewModel
    ?.haveReadPayload
    ?.collect(WidgetChannelCollector(this))
