/*
 * Downloads the push channels, stores them as pushChannels, and trims selectedChannels to ids
 * still present in the download.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.catch

/**
 * 下載推播頻道
 */
private suspend inline fun GenericSettingsViewModel.loadPushChannels() = pushApiModel
    .getPushChannelsFlow(reqTagPushChannels)
    .catch { PushChannelLoadErrorLambda(it) }
    .collect {
        // Sorts in place by channelId length, so ids "abc","a" become "a","abc"; the kept
        // selections follow this order.
        it.sortBy { it.channelId.length }
        it
            .also { pushChannels = it }
            .filter { it.channelId in selectedChannels }
            .let {
                selectedChannels = it.map { it.channelId }
            }
    }
