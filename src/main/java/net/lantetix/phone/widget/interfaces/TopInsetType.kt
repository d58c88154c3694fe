package net.lantetix.phone.widget.interfaces

/**
 * How an edge-to-edge activity takes the status bar inset at its top: not at all, by a top margin
 * on its toolbar (with the standard, fans, member or no colour strip behind the status bar), or
 * by padding its app bar.
 */
enum class TopInsetType {
    NONE,
    APPBAR,
    TOOLBAR,
    TOOLBAR_FANS,
    TOOLBAR_MEMBER,
    TOOLBAR_TRANSPARENT
}
