package net.lantetix.phone.app.view.viewmodel.impl

import callbacks.CommentPageReactionCallback

/**
 * 依新聞id及心情查詢按讚數.
 */
private suspend fun CommentPageViewModel.loadMood(newsId: Long, mood: Short) {
    // The callback receives this cached id along with the view model.
    val id = newsMoodCachedModel.getId(newsId, mood)
    moodApiRepository.getNewsReactions(
        newsId,
        mood,
        CommentPageReactionCallback(17, this, id)
    )
}
