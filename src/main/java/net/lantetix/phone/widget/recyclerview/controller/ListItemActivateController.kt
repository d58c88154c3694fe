/*
 * Maps a list item's active flag onto the matching view. Ad and navigation web views are resumed
 * or paused, and the real-time list is started or stopped. Other wrapper types are ignored.
 */
package net.lantetix.phone.widget.recyclerview.controller

/**
 * Dispatches active state change to list items.
 */
class ListItemActivateController {

    fun onActiveStateChanged(viewWrapper: ListItemViewWrapper) {
        when (viewWrapper) {
            is ListItemViewWrapper.Ad -> {
                if (viewWrapper.isActive) {
                    viewWrapper.adView.resume()
                } else {
                    viewWrapper.adView.pause()
                }
            }
            is ListItemViewWrapper.Leaderboard -> {
                // The flag is passed straight through here, unlike the other cases, which branch
                // on it.
                viewWrapper.flipperView.updateFlippingState(viewWrapper.isActive)
            }
            is ListItemViewWrapper.NaviWeb -> {
                if (viewWrapper.isActive) {
                    viewWrapper.naviView.resume()
                } else {
                    viewWrapper.naviView.pause()
                }
            }
            is ListItemViewWrapper.RealTime -> {
                if (viewWrapper.isActive) {
                    viewWrapper.listView.start()
                } else {
                    viewWrapper.listView.stop()
                }
            }
            else -> { /* no op */ }
        }
    }
}
