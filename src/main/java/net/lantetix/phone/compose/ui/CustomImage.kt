/*
 * Draws a circular avatar of the given size. When placeholder is null or empty, it shows the
 * painter cropped to a circle with the first character of prefix centred on top. Otherwise it
 * loads placeholder through Coil's AsyncImage. The remembered showPrefix flag links the two paths:
 * a failed load sets it to true, which recomposes the box into the prefix path. Because the flag
 * is keyed on placeholder, passing a different placeholder resets it and retries the load.
 */
package net.lantetix.phone.compose.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import net.lantetix.phone.R
import net.lantetix.phone.compose.theme.dpTextUnit

@Composable
@JvmName("CircularPrefixImage_rFWbDgU")
fun CircularPrefixImage(
    prefix: String,
    size: Dp,
    modifier: Modifier = Modifier,
    color: Color = colorResource(R.color.black),
    placeholder: String? = null,
    painter: Painter = painterResource(R.drawable.bg_subcategory_circle),
    borderColor: Color = colorResource(R.color.common_wh),
    borderWidth: Dp = 0.dp,
) {
    //初始 --> 有icon顯示icon / 無icon顯示prefix
    val showPrefix = remember(placeholder) { mutableStateOf(placeholder.isNullOrEmpty()) }

    // The letter is half the box side: a 40.dp box gives 20.dp, which dpTextUnit turns into a text
    // size.
    val fontSize = size.times(0.5f)
    Box(
        modifier = modifier
            .size(size),
        contentAlignment = Alignment.TopStart
    ) {
        // Both branches share this modifier, so the image and the fallback painter get the same
        // circular clip and optional ring.
        var imageModifier = Modifier.clip(CircleShape)
        // The default width of zero, or any smaller width, adds no border at all.
        if (borderWidth > 0.dp) {
            imageModifier = imageModifier.border(BorderStroke(borderWidth, borderColor), CircleShape)
        }
        if (showPrefix.value) {
            Image(
                painter = painter,
                contentDescription = null,
                modifier = imageModifier,
                contentScale = ContentScale.Crop
            )
            // With an empty prefix, the fallback shows only the background painter.
            if (prefix.isNotEmpty()) {
                // Takes the first UTF-16 char of prefix.
                val char = prefix.substring(0, 1)
                Text(
                    text = char,
                    modifier = Modifier.align(Alignment.Center),
                    color = color,
                    fontSize = fontSize.dpTextUnit()
                )
            }
        } else {
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(placeholder)
                    .listener(object : ImageRequest.Listener {
                        override fun onStart(request: ImageRequest) {}
                        override fun onCancel(request: ImageRequest) {}
                        override fun onSuccess(request: ImageRequest, result: SuccessResult) {}
                        // Only a failure changes anything here: setting the flag makes the box
                        // recompose into the prefix branch, and the flag stays set until
                        // placeholder changes.
                        override fun onError(request: ImageRequest, result: ErrorResult) {
                            //顯示prefix
                            showPrefix.value = true
                        }
                    })
                    .build(),
                contentDescription = null,
                modifier = imageModifier,
                contentScale = ContentScale.Crop
            )
        }
    }
}
