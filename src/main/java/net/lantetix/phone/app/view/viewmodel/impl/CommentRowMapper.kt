/*
 * Maps one CommentEntity to a row by calling the view model's toRow extension inside its scope.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.database.entity.CommentEntity

class CommentRowMapper(
    private val viewModel: CommentViewModel
) {
    @Suppress("Unused")
    suspend fun map(comment: CommentEntity) = with(viewModel) { comment.toRow() }
}
