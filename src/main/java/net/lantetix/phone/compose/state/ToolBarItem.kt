package net.lantetix.phone.compose.state

/**
 * A fixed set of toolbar actions; because the class is sealed, a when over it can be exhaustive
 * without an else branch.
 */
sealed class ToolBarItem {
    data object Bookmark : ToolBarItem()
    data object Comment : ToolBarItem()
    data object Mood : ToolBarItem()
    data object Share : ToolBarItem()
    data object OrientationChange : ToolBarItem()
}
