/*
 * Sealed outcomes of a bookmark action: add or removal success for an id, an error with an
 * optional message, auth failure, or an empty bookmark.
 */
package net.lantetix.phone.app.model.state

sealed class BookmarkState {
    data class Error(val message: String?) :
        BookmarkState()

    data class BookmarkSuccess(val id: Long) :
        BookmarkState()

    data class UnbookmarkSuccess(val id: Long) :
        BookmarkState()

    data object AuthFail :
        BookmarkState()

    data object EmptyBookmark :
        BookmarkState()
}
