/*
 * Load state of a sub-channel list: the returned beans, in progress, or the failure.
 */
package net.lantetix.phone.app.model.state

import net.lantetix.phone.app.model.data.bean.SubChannelBean

sealed class SubChannelState {

    data class Response(val data: List<SubChannelBean>) : SubChannelState()

    data object InProgress : SubChannelState()

    data class Error(val throwable: Throwable) : SubChannelState()
}
