package net.lantetix.phone.app.view.viewmodel.impl

/**
 * The two handlers differ only in the log error code passed on.
 */
internal suspend inline fun VideoContentListViewModel.addFavoriteErrorHandler(it: Throwable, first: Long, second: Long) {
    val logErrorCode = 4113
    handleProgramBookmarkError(it, createProgramReturnResultBundle(first, second), logErrorCode)
}

internal suspend inline fun VideoContentListViewModel.programBookmarkErrorHandler(it: Throwable, first: Long, second: Long) {
    val logErrorCode = 4114
    handleProgramBookmarkError(it, createProgramReturnResultBundle(first, second), logErrorCode)
}
