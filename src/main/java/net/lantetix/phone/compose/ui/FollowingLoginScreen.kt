/*
 * Shows a centred login prompt for the following feed when the user isn't signed in: an icon, a
 * bold title, a description and a member-login button. The column stacks these vertically, spacers
 * set the gaps, and the caller's launcher handles the login result.
 */
package net.lantetix.phone.compose.ui

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import net.lantetix.phone.R
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.compose.theme.Dimens

/**
 * The only interactive element is the login button, which starts the member login through the
 * caller's launcher, so the login result arrives wherever that launcher was registered.
 */
@Composable
fun FollowingLoginScreen(
    launcher: ActivityResultLauncher<Intent>
) {
    // Read here in composition, because the onClick lambda below isn't composable and can't read
    // LocalContext itself.
    val context = LocalContext.current

    // Center arrangement keeps the whole group in the middle of the space that remains above the
    // bottom padding.
    Column(
        Modifier
            .fillMaxSize()
            .background(colorResource(R.color.common_bgc))
            // Offset for launch shortcut height
            .padding(bottom = dimensionResource(R.dimen.shortcut_height)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.main_ind_video_login_hint),
            contentDescription = "following icon",
            modifier = Modifier
                .size(Dimens.VideoFollowingLoginPage.iconSize)
        )
        CommonTextL(
            stringResource(id = R.string.video_following_title),
            bold = true,
            color = colorResource(id = R.color.common_brand)
        )
        // Gap sizes come from Dimens.VideoFollowingLoginPage, so spacing changes belong there, not
        // in this layout.
        Spacer(
            modifier = Modifier
                .height(Dimens.VideoFollowingLoginPage.titleBottomSpacer)
        )
        CommonTextM(
            stringResource(id = R.string.video_following_description),
            color = colorResource(id = R.color.common_brand)
        )
        Spacer(
            modifier = Modifier
                .height(Dimens.VideoFollowingLoginPage.descriptionBottomSpacer)
        )
        // The button is always enabled, so each tap launches a new login intent built from the
        // captured context.
        CommonButtonM(
            stringResource(id = R.string.member_login),
            enabled = true,
            onClick = { launcher.launch(EtIntent.createMemberLaunchIntent(context, 0)) }
        )
    }
}
