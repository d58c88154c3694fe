/*
 * Requests reaction counts for one news item and mood, handing the result to a CallbackDispatcher
 * built with the cached model's id.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import callbacks.CallbackDispatcher

/**
 * 依新聞id及心情查詢按讚數.
 */
internal suspend fun CommentPageViewModel.loadMood(newsId: Long, mood: Short) {
    val id = newsMoodCachedModel.getId(newsId, mood)
    val callback = CallbackDispatcher(17, this, id)
    moodApiRepository.getNewsReactions(
        newsId,
        mood
    ) { callback(it) }
}
