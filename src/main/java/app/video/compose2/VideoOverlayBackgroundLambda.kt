/*
 * Draws a box that fills all available space with the translucent_background color, used as
 * AnimatedVisibility content; the color is read from resources on each composition.
 */
package app.video.compose2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import net.lantetix.phone.R

internal object VideoOverlayBackgroundLambda {

    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        Box(Modifier.fillMaxSize().background(colorResource(R.color.translucent_background)))
    }
}
