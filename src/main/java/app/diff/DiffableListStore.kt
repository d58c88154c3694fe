/*
 * Mutable holder for a snapshot and the old and new id and hash lists used for a diff.
 */
package app.diff

class DiffableListStore(
    logTag: String
) {
    var snapshot: List<Any>? = null
    var oldIds: List<Long> = emptyList()
    var oldHashes: List<Int> = emptyList()
    var newIds: List<Long> = emptyList()
    var newHashes: List<Int> = emptyList()
}
