package net.lantetix.phone.widget

/**
 * Look of a [WarningPageView]: which empty and error icons it shows (general, video or fans pages).
 */
enum class WarningPageType {
    DEFAULT,
    VIDEO,
    FANS
}
