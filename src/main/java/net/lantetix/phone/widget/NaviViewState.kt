package net.lantetix.phone.widget

/**
 * Lifecycle of a [NaviView]: created, then resumed and paused in turn, until destroyed.
 */
enum class NaviViewState {
    CREATED,
    RESUMED,
    PAUSED,
    DESTROYED
}
