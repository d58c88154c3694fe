/*
 * Row descriptors: each has a title, plus either text content or a numeric star index.
 */
package net.lantetix.phone.widget

sealed class HoroscopeRowData(open val title: String) {

    data class Text(override val title: String, val content: String) : HoroscopeRowData(title)

    data class Star(override val title: String, val index: Int) : HoroscopeRowData(title)
}
