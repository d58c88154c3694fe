/*
 * Both extensions pass a bookmark failure to handleProgramBookmarkError, with a result bundle
 * built from the two ids; they differ only in the log code, 4113 or 4114.
 */
package net.lantetix.phone.app.view.viewmodel.impl

internal suspend inline fun VideoContentListViewModel.addFavoriteErrorHandler(error: Throwable, first: Long, second: Long) {
    val logErrorCode = 4113
    handleProgramBookmarkError(error, createProgramReturnResultBundle(first, second), logErrorCode)
}

internal suspend inline fun VideoContentListViewModel.programBookmarkErrorHandler(error: Throwable, first: Long, second: Long) {
    val logErrorCode = 4114
    handleProgramBookmarkError(error, createProgramReturnResultBundle(first, second), logErrorCode)
}
