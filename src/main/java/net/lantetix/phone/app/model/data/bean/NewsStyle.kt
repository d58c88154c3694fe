/*
 * Pairs a numeric style type and title with a row count.
 */
package net.lantetix.phone.app.model.data.bean

data class NewsStyle(
    val type: Int,
    val title: String,
    val rows: Int
)
