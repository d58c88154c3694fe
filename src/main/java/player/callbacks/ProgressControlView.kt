/*
 * Holds the paints, clip path and listener that BaseProgressView.onDraw reads when customDraw is
 * set. Paint colors come from color resources at construction.
 */
package player.callbacks

import android.content.Context
import android.graphics.Paint
import android.graphics.Path

import androidx.core.content.ContextCompat

import net.lantetix.module.player.R
import net.lantetix.module.player.ui.IProgressListener

/**
 * 控制器進度條[BaseProgressView]
 *
 */
class ProgressControlView(context: Context) : BaseProgressView(context) {

    var progressListener: IProgressListener? = null

    val fgPaint: Paint
    val bgPaint: Paint

    val clipPath: Path = Path()

    init {
        fgPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.player_progress_color_fg)
            isAntiAlias = true
        }
        bgPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.player_progress_color_bg)
            isAntiAlias = true
        }
    }

    final override fun onMeasure(widthMeasureSpec: Int,
                           heightMeasureSpec: Int) {
        // Super runs first so that bounds holds the new size before the path is built from it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        clipPath.reset()
        // The path is rebuilt on every measure so it follows size changes; corner radii are 20
        // horizontally and 30 vertically.
        clipPath.addRoundRect(bounds, 20F, 30F, Path.Direction.CW)
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
