/*
 * Loads content one position at a time, moving outward from the current position. A position that
 * is already loaded is skipped, and the walk moves to its neighbour in the direction away from
 * currentPosition. Each finished load starts the next request. Only negative positions stop the
 * walk, and nothing here caps how far it goes upward.
 */
package net.lantetix.phone.helper

import android.util.SparseBooleanArray

class LoadScreenHelper(private val loadContent: (pos: Int) -> Unit) {

    private var currentPosition = -1

    /**
     * A position counts as loaded only after onContentFinished, so asking for it again before then
     * calls loadContent again.
     */
    private val loadedPositions = SparseBooleanArray()

    private fun requestLoad(pos: Int) {
        if (pos < 0) {
            return
        }
        if (loadedPositions[pos]) {
            loadNearby(pos)
        } else {
            loadContent(pos)
        }
    }

    /**
     * For example, with current position 3 and position 5 finished, this requests 6. If 6 is
     * already loaded, it moves on to 7, and so on until it reaches an unloaded position.
     */
    private fun loadNearby(pos: Int) {
        when {
            pos == currentPosition -> {
                requestLoad(pos + 1)
                requestLoad(pos - 1)
            }
            currentPosition < pos -> {
                requestLoad(pos + 1)
            }
            else -> {
                requestLoad(pos - 1)
            }
        }
    }

    fun onContentFinished(position: Int) {
        loadedPositions.put(position, true)
        loadNearby(position)
    }

    fun onPositionChanged(position: Int) {
        currentPosition = position
        requestLoad(position)
    }

    fun reset(position: Int) {
        // Marks the position unloaded, so the next request for it calls loadContent.
        loadedPositions.put(position, false)
    }

}
