/*
 * Drives an in-read ad view from a fixed flag, resuming it when true and pausing it otherwise.
 */
package app.video.compose2

import net.lantetix.phone.widget.ETAdInRead

internal class AdInReadPlaybackSetter(
    private val playing: Boolean
) : (ETAdInRead) -> Unit {
    override fun invoke(view: ETAdInRead) {
        if (playing) {
            view.resume()
        } else {
            view.pause()
        }
    }
}
