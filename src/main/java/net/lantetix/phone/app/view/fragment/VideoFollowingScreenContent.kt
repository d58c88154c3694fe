/*
 * Renders the video following tab in Compose by observing the view model's screen state and
 * showing the login, favorite video type or warning screen that matches it. Callbacks handed down
 * are remembered per fragment, so recomposition does not rebuild them.
 */
package net.lantetix.phone.app.view.fragment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.lifecycle.viewmodel.compose.viewModel
import net.lantetix.phone.R
import net.lantetix.phone.app.view.viewmodel.FollowingScreen
import net.lantetix.phone.app.view.viewmodel.IFavoriteVideoTypeViewModel
import net.lantetix.phone.app.view.viewmodel.impl.FavoriteVideoTypeViewModel
import net.lantetix.phone.compose.ui.FollowingFavoriteVideoScreen
import net.lantetix.phone.compose.ui.FollowingLoginScreen
import net.lantetix.phone.compose.ui.WarningScreen

internal class VideoFollowingScreenContent(private val fragment: VideoFollowingFragment) {

    @Composable
    fun Content() {
        // observeAsState yields null until the LiveData has a value, which falls to the empty else
        // branch, so nothing is drawn.
        val screen by fragment.videoFollowingViewModel.screen.observeAsState()
        when (val value = screen) {
            is FollowingScreen.NotLogin -> {
                FollowingLoginScreen(launcher = fragment.loginLauncher)
            }
            is FollowingScreen.SelectVideoType -> {
                val favoriteVideoTypeViewModel: IFavoriteVideoTypeViewModel = viewModel<FavoriteVideoTypeViewModel>()
                // Runs on every recomposition of this branch, pushing the latest list from the
                // screen state into the view model obtained here.
                favoriteVideoTypeViewModel.setVideoTypeList(value.list)
                FollowingFavoriteVideoScreen(nextPage = remember(fragment) { VideoFollowingActionHandler(2, fragment) })
            }
            is FollowingScreen.SelectVideoTypeError -> {
                WarningScreen(
                        modifier = Modifier
                                .fillMaxSize()
                                .background(colorResource(R.color.common_bgc))
                                .padding(bottom = dimensionResource(R.dimen.shortcut_height)),
                        onButtonClick = remember(fragment) { { fragment.videoFollowingViewModel.determineScreenByConditions() } }
                )
            }
            else -> {}
        }
    }
}
