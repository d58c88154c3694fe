package net.lantetix.phone.compose.ui.video

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import net.lantetix.phone.R
import net.lantetix.phone.compose.state.ErrorType
import net.lantetix.phone.compose.ui.WarningScreen
import net.lantetix.phone.compose.ui.WarningScreenResource

@Composable
fun LiveErrorOverlay(
    errorType: ErrorType,
    modifier: Modifier = Modifier,
    centered: Boolean = false,
    resource: WarningScreenResource? = WarningScreenResource.LiveError(
        R.string.something_error,
        R.string.dlg_btn_reload
    ),
    onRetry: () -> Unit = {}
) {
    val alignment = if (centered) Alignment.Center else Alignment.TopCenter
    // The inner content spans the full width but only 40% of the box's height, so with TopCenter
    // alignment it occupies the top 0.4 of the overlay.
    val androidXHope = Modifier.fillMaxWidth().fillMaxHeight(0.4f)
    when (errorType.exceptionType) {
        // exception type 6 shows the no-copyright overlay instead of the retry screen
        6 -> Box(
            modifier = modifier.background(colorResource(id = R.color.translucent_background)),
            contentAlignment = alignment
        ) {
            NoCopyrightOverlay(
                message = errorType.errorMessage,
                modifier = androidXHope
            )
        }
        else -> Box(
            modifier = modifier.background(colorResource(id = R.color.video_warning_page_background)),
            contentAlignment = alignment
        ) {
            // `centered` is also passed as `enabled`. A null `resource` falls back to an Error
            // resource that uses the same two strings as the default LiveError.
            WarningScreen(
                modifier = androidXHope,
                forceWhite = true,
                enabled = centered,
                resource = resource ?: WarningScreenResource.Error(R.string.something_error, R.string.dlg_btn_reload),
                onButtonClick = onRetry
            )
        }
    }
}
