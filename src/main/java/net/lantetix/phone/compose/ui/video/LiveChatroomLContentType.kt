package net.lantetix.phone.compose.ui.video

/**
 * Every row reports a null content type, so rows share one type.
 */
internal class LiveChatroomLContentType(
    private val items: List<Any?>,
) : (Int) -> Any? {
    // Reads the item at the index, then reports no content type.
    override fun invoke(index: Int) = run { items[index]; null }
}
