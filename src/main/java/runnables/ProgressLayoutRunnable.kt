package runnables

import net.lantetix.phone.widget.HorizontalProgressBar

/**
 * Runs one layout action on payload after a layout pass, chosen by kind; payload must be the type
 * that kind casts to, or run throws ClassCastException.
 */
class ProgressLayoutRunnable(private val payload: Any, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            // Keeps the progress text centred above the end of the filled part of the bar, inside
            // the view's bounds.
            4 -> (payload as HorizontalProgressBar).run {
                val bar = progressBar
                val text = progressText
                val end = if (bar.max > 0) bar.width * bar.progress / bar.max else 0
                val x = (end - text.width / 2).coerceIn(0, (width - text.width).coerceAtLeast(0))
                text.translationX = x.toFloat()
            }
        }
    }
}
