/*
 * Shows a screen where the user picks favorite video types from a grid and then confirms the
 * choice. The screen reads the type list from a LiveData on the view model and turns it into
 * Compose state, and the title counter, the grid and the save button all read that one state.
 * Tapping a card does not change the list here; it asks the view model to change that card's
 * state, and the grid redraws from the updated LiveData. The save button hands the selected subset
 * to the caller's nextPage callback.
 */
package net.lantetix.phone.compose.ui

import net.lantetix.phone.app.model.data.bean.isSelected
import net.lantetix.phone.app.view.viewmodel.getSelectedList
import androidx.compose.runtime.State
import androidx.compose.material.ButtonDefaults
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Arrangement
import app.lorrefen.compose.VerticalStackConstraints
import app.lorrefen.compose.ParentEdgeConstraints
import app.lorrefen.compose.BottomStartConstraints
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel

import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.ProgramInterestBean
import net.lantetix.phone.app.view.viewmodel.IFavoriteVideoTypeViewModel
import net.lantetix.phone.app.view.viewmodel.getSelectedCount
import net.lantetix.phone.app.view.viewmodel.impl.FavoriteVideoTypeViewModel
import net.lantetix.phone.compose.theme.CommonMargin
import net.lantetix.phone.compose.theme.Dimens
import net.lantetix.phone.compose.theme.FontSize
import net.lantetix.phone.compose.theme.dpTextUnit

/**
 * @param nextPage callback taking the video type list
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun FollowingFavoriteVideoScreen(
    nextPage: (List<ProgramInterestBean>) -> Unit
) {
    // With the default ViewModelStoreOwner, this call and the one in VideoGridList return the same
    // instance, so the grid's toggles feed the same LiveData the title and button observe.
    val favoriteVideoTypeViewModel: IFavoriteVideoTypeViewModel =
        viewModel<FavoriteVideoTypeViewModel>()

    // observeAsState without an initial value yields a nullable State that can hold null before
    // the LiveData has a value, so every reader below falls back on null.
    val selectedListState = favoriteVideoTypeViewModel.videoTypeList.observeAsState()
    // The background comes before the bottom padding, so the white fill also covers the reserved
    // shortcut-height strip while the content stays above it; testTagsAsResourceId lets UI
    // Automator see the cards' test tags as resource IDs.
    val modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.common_wh))
            .padding(bottom = dimensionResource(id = R.dimen.shortcut_height))
            .semantics { testTagsAsResourceId = true }

    ConstraintLayout(modifier = modifier) {
        // The grid is constrained between the title and the bottom bar, so all three refs must
        // exist before any constrainAs block runs.
        val (titleRef, gridRef, bottomRef) = createRefs()

        // A null list counts as zero selections; for example, three selected beans with a max of
        // five fill the title's two format arguments with 3 and 5.
        val selectedVideoCount = selectedListState.value?.getSelectedCount() ?: 0
        val titleString = stringResource(
            R.string.video_following_select_type_title,
            selectedVideoCount,
            favoriteVideoTypeViewModel.maxVideoSelectedCount
        )

        CommonTextS(
            text = titleString,
            modifier = Modifier
                    .padding(
                        top = Dimens.VideoFollowingFavoriteVideoPage.titleTopMargin,
                        bottom = Dimens.VideoFollowingFavoriteVideoPage.titleBottomMargin
                    )
                    .constrainAs(titleRef) {
                        ParentEdgeConstraints(this)
                    },
            color = colorResource(R.color.common_brand)
        )

        // An empty list shows an empty grid instead of failing while the LiveData is still null.
        val gridState = selectedListState.value ?: emptyList()

        VideoGridList(
            videoTypeList = gridState,
            spanCount = 4,
            modifier = Modifier.constrainAs(gridRef) {
                // VerticalStackConstraints returns a function that is applied to this
                // ConstrainScope here.
                VerticalStackConstraints(titleRef, bottomRef).invoke(this)
            }
        )

        // The Surface is anchored at the bottom, and its shadow uses the light brand spot color to
        // mark it off from the grid scrolling above.
        Surface(
            modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(id = R.color.common_wh))
                    .shadow(
                        elevation = Dimens.VideoFollowingFavoriteVideoPage.bottomContainerElevation,
                        spotColor = colorResource(R.color.common_brand_opt30)
                    )
                    .constrainAs(bottomRef) {
                        BottomStartConstraints(this)
                    },
            content = {
                FollowingSaveButton(
                    selectedState = selectedListState,
                    onSaveClick = nextPage
                )
            }
        )
    }
}

/**
 * @param videoTypeList typed video list
 * @param spanCount column count
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun VideoGridList(
    videoTypeList: List<ProgramInterestBean>,
    spanCount: Int,
    modifier: Modifier = Modifier
) {
    // One spacing value serves as the side and bottom content padding and as the gap in both
    // directions, but the top padding uses the smaller m2.
    val gridSpace: Dp = CommonMargin.m4
    val favoriteVideoTypeViewModel: IFavoriteVideoTypeViewModel =
        viewModel<FavoriteVideoTypeViewModel>()
    // Providing null for the overscroll configuration turns off the overscroll effect for this
    // grid only.
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(spanCount),
            modifier = modifier,
            contentPadding = PaddingValues(gridSpace, CommonMargin.m2, gridSpace, gridSpace),
            horizontalArrangement = Arrangement.spacedBy(gridSpace),
            verticalArrangement = Arrangement.spacedBy(gridSpace)
        ) {
            // Items are built by index, so the click handler can pass both the position and the
            // bean to the view model.
            items(videoTypeList.size) { index ->
                val card = videoTypeList[index]
                // selected is read once per composition and the click sends its inverse, so each
                // tap flips the card relative to what is on screen.
                val selected = card.isSelected()
                VideoTypeCard(
                    card.name,
                    Modifier.aspectRatio(1.8421053f),
                    selected
                ) { favoriteVideoTypeViewModel.changeVideoCardState(index, card, !selected) }
            }
        }
    }
}

/**
 * @param text description
 * @param modifier modifier
 * @param selected is selected
 * @param onClick card clicked
 */
@Composable
fun VideoTypeCard(
    text: String,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    onClick: () -> Unit
) {
    // A selected card swaps both its background and its text color, so the two conditions below
    // must stay in step.
    val backgroundColor = if (selected) colorResource(id = R.color.common_secondary_1st)
    else colorResource(id = R.color.common_brand_light)

    // The clip must come before background and clickable so the fill and the click ripple follow
    // the rounded corners.
    Box(
        modifier = modifier
                .clip(shape = RoundedCornerShape(CommonMargin.m1))
                .background(color = backgroundColor)
                .testTag("VideoTypeCard")
                .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
        content = {
            Text(
                text = text,
                color = if (selected) colorResource(R.color.force_brand)
                else colorResource(id = R.color.common_brand),
                fontSize = FontSize.m.dpTextUnit(),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    )
}

/**
 * 儲存按鈕：有選取的類型時才可點擊，點擊時送出已選取的類型
 */
@Composable
private fun FollowingSaveButton(
    selectedState: State<List<ProgramInterestBean>?>,
    onSaveClick: (List<ProgramInterestBean>) -> Unit
) {
    // This read decides only the enabled flag; onClick reads the state again at tap time, so the
    // callback gets the list as it is when pressed and not as it was when this composed.
    val selectedList = selectedState.value.getSelectedList()
    CommonButtonM(
        stringResource(R.string.video_following_save_button),
        true,
        onClick = { onSaveClick(selectedState.value.getSelectedList()) },
        modifier = Modifier.padding(Dimens.VideoFollowingFavoriteVideoPage.bottomBtnMargin),
        enabled = selectedList.isNotEmpty(),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(R.color.common_brand),
            contentColor = colorResource(R.color.common_wh),
            disabledBackgroundColor = colorResource(R.color.common_brand_medium),
            disabledContentColor = colorResource(R.color.force_wh)
        )
    )
}
