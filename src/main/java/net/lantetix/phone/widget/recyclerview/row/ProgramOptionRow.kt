/*
 * Program option row data; equality covers all four fields, including the mutable title.
 */
package net.lantetix.phone.widget.recyclerview.row

data class ProgramOptionRow(
    val id: Long,
    var title: String,
    val description: String,
    val img: String
)
