/*
 * Renders one ad page of a pager, with the ad's media centred at the ad's aspect ratio and an info
 * overlay drawn on top of it. AdContentScreen sets a boolean state to whether its index is the
 * pager's current page. AdScreen combines that state with the lifecycle being at least resumed and
 * passes the result to the view for the ad's subtype. Web ads resume or pause a WebView, and image
 * or video ads hand the flag to AdInReadPlaybackSetter. The same page state keys an effect that
 * calls AdRequestEffect, and overlay clicks leave only through onEvent.
 */
package net.lantetix.phone.compose.ui.video

import android.webkit.WebView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.currentStateAsState
import coil.compose.AsyncImage
import coil.request.ImageRequest
import app.video.compose2.AdInReadPlaybackSetter
import app.video.compose2.AdRequestEffect
import callbacks.CallbackDispatcher
import net.lantetix.phone.R
import net.lantetix.phone.widget.ETAdInRead
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.app.view.viewmodel.IVideoContentListViewModel
import net.lantetix.phone.compose.clickevent.VideoOverlayClickEvent
import net.lantetix.phone.compose.theme.CommonMargin
import net.lantetix.phone.compose.theme.Dimens
import net.lantetix.phone.compose.theme.FontSize
import net.lantetix.phone.compose.ui.CommonButtonS
import net.lantetix.phone.compose.ui.CommonFontScaleText
import net.lantetix.phone.compose.ui.CommonTextS
import net.lantetix.phone.compose.ui.GradientOverlay
import net.lantetix.phone.compose.ui.clickableWithUnboundedRipple

/**
 * The ad's media and its overlay share one Box, so the overlay covers the media area, and the two
 * effects at the end keep the visibility state in step with the pager.
 */
@Composable
fun AdContentScreen(
    index: Int,
    ad: VideoContentListState.Ad,
    pagerState: PagerState,
    modifier: Modifier = Modifier,
    onEvent: (VideoOverlayClickEvent) -> Unit = {}
) {
    // The view model is read here only to be passed to AdRequestEffect.
    val model: IVideoContentListViewModel = LocalVideoContentListViewModel.current
    // Starts false, so the first composition treats the page as hidden until the effect below
    // runs. It is passed down as a State rather than a Boolean, so AdScreen can observe later
    // changes.
    val visible = remember { mutableStateOf(false) }
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // aspectRatio is width over height, so with a ratio of 1.5 and a width of 360dp the media
        // is 240dp tall and centred vertically in the Box.
        AdScreen(
            ad = ad,
            visible = visible,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(ad.ratio)
                .align(Alignment.Center)
                .testTag("AdScreen"),
        )
        // Declared after AdScreen, so it is drawn above the media.
        AdInfoOverlay(
            ad = ad,
            modifier = Modifier.fillMaxSize(),
            onEvent = onEvent,
        )
    }
    // Re-runs when the index or the current page changes. For example, with index 3, moving from
    // page 2 to 3 sets the state to true, and moving on to page 4 sets it back to false.
    LaunchedEffect(index, pagerState.currentPage) {
        visible.value = pagerState.currentPage == index
    }
    // Restarts each time the page state flips, which cancels the previous run. It passes the State
    // object itself rather than its current value.
    LaunchedEffect(visible.value) {
        AdRequestEffect(visible, model, ad)
    }
}

/**
 * Stateless and driven only by the ad's fields, so its optional parts appear or vanish as those
 * fields are empty or not.
 */
@Composable
internal fun AdInfoOverlay(
    ad: VideoContentListState.Ad,
    modifier: Modifier = Modifier,
    onEvent: (VideoOverlayClickEvent) -> Unit = {}
) {
    val infoOverlayDimens = Dimens.AdInfoOverlay
    val margin = CommonMargin
    val dimens = Dimens.VideoContentListScreen
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // Bottom overlay.
        GradientOverlay(
            color = colorResource(R.color.force_brand_deep),
            alphaList = listOf(0f, 0.5f),
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(infoOverlayDimens.gradientOverlayHeight),
        )
        // Page back button.
        Image(
            painter = painterResource(R.drawable.main_ic_previous_active_with_shadow),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = margin.m2, top = dimens.backIconTopPadding)
                .clickableWithUnboundedRipple { onEvent(VideoOverlayClickEvent.Back) }
                .padding(dimens.backIconEdgeIncreaseSize)
                .size(dimens.backIconSize)
        )
        // Bottom sub components.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(start = margin.m4, end = margin.m4)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Forward button, shown only when the ad has a link.
            if (ad.linkUrl.isNotEmpty()) {
                // The ad is converted with toAdBean inside the click lambda, so the conversion
                // happens only when the button is pressed.
                CommonButtonS(
                    text = stringResource(R.string.video_ad_forward),
                    outlined = false,
                    onClick = { onEvent(VideoOverlayClickEvent.AdForward(ad.toAdBean())) },
                    modifier = Modifier.fillMaxWidth(),
                    elevation = infoOverlayDimens.buttonElevation,
                    colors = ButtonDefaults.buttonColors(
                        contentColor = colorResource(R.color.force_brand),
                        backgroundColor = colorResource(R.color.force_wh)
                    ),
                )
                // This spacer sits inside the same branch as the button, so an ad with no link
                // leaves no gap above the advertiser row.
                Spacer(Modifier.height(height = margin.m2))
            }

            // This row is always shown, even when the ad has no link or description.
            AdvertiserInfoRow(
                name = ad.advertiserName,
                imageUrl = ad.advertiserImageUrl,
            )

            // The top margin sits inside the check, so an empty description adds no space. Longer
            // text is limited to two lines.
            if (ad.description.isNotEmpty()) {
                Spacer(Modifier.height(height = infoOverlayDimens.descriptionTopMargin))
                // Ad description.
                CommonFontScaleText(
                    text = ad.description,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Start,
                    maxLines = 2,
                    color = colorResource(R.color.force_wh),
                    fontSize = FontSize.m
                )
            }
            // The trailing margin keeps the column clear of the bottom edge.
            Spacer(Modifier.height(height = margin.m6))
        }
    }
}

/**
 * Chooses the media view from the ad's subtype, and gives it a visibility flag that is true only
 * while the page is current and the screen is resumed.
 */
@Composable
internal fun AdScreen(
    ad: VideoContentListState.Ad,
    visible: State<Boolean>,
    modifier: Modifier = Modifier,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycle = lifecycleOwner.lifecycle
    val lifecycleState by lifecycle.currentStateAsState()
    // Active only while the page is shown and the lifecycle is resumed.
    val isVisible = remember {
        // Reading lifecycleState inside the block tracks the lifecycle's State, so the result
        // updates on both inputs. For example, a current page with the app in STARTED gives false,
        // and a return to RESUMED gives true.
        derivedStateOf {
            visible.value && lifecycleState.isAtLeast(Lifecycle.State.RESUMED)
        }
    }
    // Any Ad subtype other than WebAd, ImageAd or VideoAd renders no media, which leaves only the
    // overlay over an empty box.
    when (ad) {
        is VideoContentListState.WebAd -> {
            // Reading isVisible.value here makes AdScreen recompose when the derived flag flips,
            // which passes the new flag to the child.
            WebAdScreen(
                ad = ad,
                visible = isVisible.value,
                modifier = modifier,
            )
        }
        is VideoContentListState.ImageAd, is VideoContentListState.VideoAd -> {
            ImageVideoAdScreen(
                ad = ad,
                visible = isVisible.value,
                modifier = modifier,
            )
        }
        else -> {}
    }
}

/**
 * Lays out a circular avatar, then the name, then a fixed sponsored label, all centred vertically
 * on one row.
 */
@Composable
internal fun AdvertiserInfoRow(
    name: String,
    imageUrl: String,
    modifier: Modifier = Modifier,
) {
    val dimens = Dimens.AdvertiserInfoRow
    val margin = CommonMargin
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        CircularAdImage(
            url = imageUrl,
            modifier = Modifier.size(dimens.imageSize)
        )
        // The name uses weight with fill set to false. A short name keeps its own width, so the
        // label follows it closely, and a long name is cut to one line before it can push the
        // label out.
        Spacer(modifier = Modifier.width(width = margin.m2))
        // Advertiser name.
        CommonFontScaleText(
            text = name,
            modifier = Modifier.weight(1f, fill = false),
            textAlign = TextAlign.Start,
            maxLines = 1,
            fontSize = FontSize.m,
            color = colorResource(R.color.force_wh),
        )
        Spacer(modifier = Modifier.width(width = margin.m2))
        // 'Sponsored' label.
        CommonTextS(
            text = stringResource(R.string.video_ad_sponsored),
            modifier = Modifier
                .clip(RoundedCornerShape(dimens.labelCornerRadius))
                .background(colorResource(R.color.video_ad_label))
                .padding(
                    horizontal = dimens.labelHorizontalPadding,
                    vertical = dimens.labelVerticalPadding,
                ),
            color = colorResource(R.color.force_wh)
        )
    }
}

/**
 * Loads the image with Coil into a circle. When the load fails, the default avatar drawable is
 * shown instead.
 */
@Composable
private fun CircularAdImage(url: String? = null, modifier: Modifier = Modifier) {
    Box(modifier = modifier) {
        val context = LocalContext.current
        // The request is built from the current context and the given url on each composition of
        // this function.
        val imageRequest = ImageRequest.Builder(context)
            .data(url)
            .build()
        // Crop scales the image to cover its bounds before the circle clip is applied, so the
        // avatar has no empty bands.
        AsyncImage(
            model = imageRequest,
            contentDescription = null,
            modifier = Modifier.clip(CircleShape),
            error = painterResource(R.drawable.main_ic_ad_default_avatar),
            contentScale = ContentScale.Crop
        )
    }
}

@Composable
internal fun ImageVideoAdScreen(
    ad: VideoContentListState.Ad,
    visible: Boolean,
    modifier: Modifier = Modifier
) {
    // The factory builds the view through CallbackDispatcher with this model and ad, then casts
    // the result. A result that is not an ETAdInRead throws ClassCastException. onRelease does
    // nothing, so this view is not torn down here.
    val model = LocalVideoContentListViewModel.current
    // factory runs once per view. update runs again whenever visible changes, which starts or
    // stops playback. The null onReset keeps the pager from reusing a view bound to another ad.
    AndroidView(
        factory = { context -> CallbackDispatcher(27, model, ad).invoke(context) as ETAdInRead },
        modifier = modifier,
        onReset = null,
        onRelease = {},
        update = { adView ->
            AdInReadPlaybackSetter(visible).invoke(adView)
        }
    )
}

/**
 * The non-null onReset lets the view be reused for another item. The tag then holds the old URL,
 * so update loads the new ad's page. onRelease destroys the WebView when it leaves the composition
 * for good.
 */
@Composable
internal fun WebAdScreen(
        ad: VideoContentListState.WebAd,
        visible: Boolean,
        modifier: Modifier = Modifier
) {
    // Resume and pause the web-view while visibility changed.
    AndroidView(
        factory = { context -> WebView(context) },
        modifier = modifier,
        onReset = {},
        onRelease = { webView -> webView.destroy() },
        update = { webView ->
            if (webView.tag != ad.webUrl) {
                // update runs on every visibility change. The tag check loads each ad once
                // instead of reloading it on each pause or resume.
                webView.tag = ad.webUrl
                // The tag is set before loading, so the next update with the same URL skips the
                // load and only toggles onResume or onPause.
                webView.loadUrl(ad.webUrl)
            }
            if (visible) webView.onResume() else webView.onPause()
        }
    )
}
