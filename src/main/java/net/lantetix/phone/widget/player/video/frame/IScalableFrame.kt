package net.lantetix.phone.widget.player.video.frame

import android.view.View

/**
 * The video player frame that can be shrunk to a floating window and grown to full screen, as
 * seen by the activity or fragment that hosts it.
 */
interface IScalableFrame {

    /** Told when a back press closes the player; true when it came from the back button. */
    var onBackPressed: ((isFromBackButton: Boolean) -> Unit)?

    /** Told once the frame has closed. */
    var onClosed: (() -> Unit)?

    /** The frame's own view. */
    val view: View

    /** Whether the frame is shown. */
    val isVisible: Boolean
}
