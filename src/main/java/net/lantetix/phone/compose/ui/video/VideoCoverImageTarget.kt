package net.lantetix.phone.compose.ui.video

import android.graphics.drawable.Drawable
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.painter.Painter
import coil.target.Target
import com.google.accompanist.drawablepainter.DrawablePainter

/**
 * A [Target] that take resource image as its [Drawable] to be a [Painter] or Error type.
 *
 * @property successState Represent the success state.
 */
class VideoCoverImageTarget(
    private val errorState: MutableState<Painter?>,
    private val successState: MutableState<Painter?>
) : Target {

    override fun onError(error: Drawable?) {
        Log.e("VideoCoverImageTarget", "load image error: $error")
        // Clears the painter that success may have set earlier.
        errorState.value = null
    }

    override fun onSuccess(result: Drawable) {
        Log.d("VideoCoverImageTarget", "load image success: $result")
        // mutate() lets the painter alter this drawable without touching others that share its
        // constant state.
        successState.value = DrawablePainter(result.mutate())
    }
}
