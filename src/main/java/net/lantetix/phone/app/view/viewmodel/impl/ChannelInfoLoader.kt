/*
 * Requests the event channel for the current tab behind a loading state and sends errors to
 * CEventChannelErrorHandlingLambda. Each result is stored and the app bar title is refreshed
 * before the code branches on the channel's subtype.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.catch

internal suspend inline fun CEventChannelViewModel.channelInfoLoader() =
    setupForLoading(
        repository.requestCEventChannel(tabBean.id)
    )
        .catch { CEventChannelErrorHandlingLambda(it) }
        .collect {
            eventChannel = it

            setAppBarTitleLambda()

            val redirectUrl = it.redirectUrl

            eventChannel?.let {
                when (it) {
                    is WebEventBean -> {
                        // A web channel posts a one-time redirect event only when the URL has
                        // non-whitespace text, so a blank URL leaves firstLoadDataLiveData
                        // unchanged.
                        if (redirectUrl.isNotBlank()) {
                            firstLoadDataLiveData.value =
                                ChannelRedirectLiveEvent(redirectUrl).toSingleTimeEvent()
                        }
                    }
                    is WriteMsgEventBean ->
                        writeMsgEventViewData.value =
                                WriteMsgEventChannelViewData(it.channelExtInfo.plannerId)
                }
            }
        }
