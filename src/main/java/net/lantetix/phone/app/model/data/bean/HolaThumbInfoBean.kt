/*
 * Holds thumbnail-sheet metadata (image URLs, grid and frame sizes, count and interval) as plain
 * mutable fields.
 */
package net.lantetix.phone.app.model.data.bean

data class HolaThumbInfoBean(
    var version: String,
    var urls: ArrayList<String>,
    var groupSize: Int,
    var width: Int,
    var height: Int,
    var count: Int,
    var intervalSec: Long,
    var hostName: String
)
