/*
 * Turns a chosen text into an overlay click event, either a message or a tag, then calls dismiss.
 */
package app.video.compose2

import net.lantetix.phone.compose.clickevent.VideoOverlayClickEvent

/**
 * @param clickEvent (VideoOverlayClickEvent) -> Unit
 * @param dismiss () -> Unit
 * @param kind 0、1 送出訊息, 其他為標籤
 */
private class ClickEventDispatcher(
    private val clickEvent: (VideoOverlayClickEvent) -> Unit,
    private val dismiss: () -> Unit,
    private val kind: Int
) : (String) -> Unit {
    /**
     * Dismiss runs after the event for every kind, so whatever dismiss closes is closed even when
     * the text becomes a tag.
     */
    override fun invoke(text: String) {
        when (kind) {
            0, 1 -> clickEvent.invoke(VideoOverlayClickEvent.SendMessage(comment = text))
            else -> clickEvent.invoke(VideoOverlayClickEvent.Tag(tag = text))
        }
        dismiss.invoke()
    }
}
