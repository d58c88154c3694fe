/*
 * Deletes all stored comments, logging any exception instead of letting it reach the caller.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.module.utils.utils.EtLog

private suspend inline fun CommentViewModel.cancelCallback() {
    try {
        commentRepository.deleteAllComments()
    } catch (ex: Exception) {
        EtLog.e(logTag, "[deleteAllComments] $ex")
    }
}
