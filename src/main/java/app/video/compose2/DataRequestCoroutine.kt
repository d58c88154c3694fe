/*
 * Suspends while the view model requests data and its default position.
 */
package app.video.compose2

import net.lantetix.phone.app.view.viewmodel.ILiveContentListViewModel

suspend fun requestData(viewModel: ILiveContentListViewModel) = viewModel.requestDataAndDefaultPosition()
