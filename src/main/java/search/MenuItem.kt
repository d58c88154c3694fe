/*
 * Holds a menu entry's type, title and gaPage, plus a mutable selected flag and count.
 */
package search

class MenuItem(
    val menuType: Int,
    val title: String,
    val gaPage: String,
) {
    var selected = false
    var count: Int = 0
}
