/*
 * Coroutine body that looks up the cached mood id for a news item by id and kind, then sets the
 * footer icon from it and the cached mood count state.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.CoroutineScope

class NewsMoodCountStateCoroutine(
    private val model: NewsContentViewModel,
    private val id: Long,
    private val kind: Short
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val moodId = model.newsMoodCachedModel.getId(id, kind)
        model.setMoodFooterIconState(moodId, model.getCacheMoodCountListState(id))
    }
}
