/*
 * Builds a lazy-list item key by passing the index and its item to the content function.
 */
package net.lantetix.phone.compose.ui.video

internal class LiveChatroomLItemKey(
    private val items: List<Any?>,
    private val content: (index: Int, item: Any?) -> Any,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return content(index, items[index])
    }
}
