/*
 * Builds Koin parameter holders from a VideoFollowingViewModel, chosen by kind. Kinds 0 and 1 both
 * give only the log tag. Any other kind gives the log tag, the initial page, the list id, the
 * paging config and a VideoFollowingRemoteMediator built from the first three.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.module.paging.remotemediator.VideoFollowingRemoteMediator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal class VideoFollowingParamsProvider(
    private val viewModel: VideoFollowingViewModel,
    private val kind: Int
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = when (kind) {
        0 -> viewModel.run {
            parametersOf(logTag)
        }
        1 -> viewModel.run {
            parametersOf(logTag)
        }
        else -> {
            val viewModelLogTag = viewModel.logTag
            val initialPage = viewModel.initialPage
            val dataSource = viewModel.listId
            // A new mediator is created on every call, so each holder carries its own instance.
            val remoteMediator = VideoFollowingRemoteMediator(
                viewModelLogTag,
                initialPage,
                dataSource
            )
            parametersOf(
                viewModelLogTag,
                initialPage,
                dataSource,
                viewModel.pagingConfig,
                remoteMediator
            )
        }
    }
}
