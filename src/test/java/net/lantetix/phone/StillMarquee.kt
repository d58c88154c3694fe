package net.lantetix.phone

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Host shim (registered in robolectric.properties): a marquee (a one-line text that scrolls sideways, such as the
 * voice-news controller's title) stands still. Robolectric draws the whole window at each of the marquee's frames, about
 * every 15 ms of the host's clock, which takes it far longer than a device; a title that scrolls without end held each
 * wait of a test, and the start command, for minutes.
 */
@Implements(className = "android.widget.TextView\$Marquee", isInAndroidSdk = false)
class StillMarquee {
    @Implementation
    protected fun start(repeatLimit: Int) {
    }
}
