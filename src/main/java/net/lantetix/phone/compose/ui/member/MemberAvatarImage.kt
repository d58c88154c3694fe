/*
 * Shows a member's avatar clipped to a circle, loaded with Coil from the given URL, or from the
 * server default URL when that one is null or blank, with the same local drawable shown while
 * loading and on failure.
 */
package net.lantetix.phone.compose.ui.member

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import coil.request.ImageRequest
import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.IEtAppData
import org.koin.compose.koinInject

@Composable
fun MemberAvatarImage(imageUrl: String?, modifier: Modifier = Modifier) {
    // Resolved through Koin on each composition; only the default avatar URL from its apiList is
    // read here.
    val etAppData = koinInject<IEtAppData>()
    val context = LocalContext.current
    // Falls back to the server's default avatar; with neither, the placeholder/error painter is shown.
    val imageModel: String? = imageUrl?.takeIf { it.isNotBlank() }
        ?: etAppData.apiList.rsDefaultAvatarImg.takeIf { it.isNotBlank() }

    val imageRequest = ImageRequest.Builder(context)
        .data(imageModel)
        .build()

    // With a null contentDescription, accessibility services treat the avatar as decorative.
    AsyncImage(
        model = imageRequest,
        contentDescription = null,
        modifier = modifier
            .clip(CircleShape),
        placeholder = painterResource(R.drawable.main_ic_default_user_avatar),
        error = painterResource(R.drawable.main_ic_default_user_avatar)
    )
}
