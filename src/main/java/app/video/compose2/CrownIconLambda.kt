/*
 * Holds a composable that draws the crown drawable with no content description, and it ignores the
 * String argument it receives.
 */
package app.video.compose2

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import net.lantetix.phone.R

private val CrownIconLambda: @Composable (String) -> Unit = {
    Image(
        painter = painterResource(R.drawable.main_comment_crown),
        contentDescription = null
    )
}
