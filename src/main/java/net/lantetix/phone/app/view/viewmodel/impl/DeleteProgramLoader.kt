/*
 * Coroutine body that deletes a followed program by its favoriteId and drives ProgramInfoViewModel
 * through start, result, completion and error handlers.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import flows.ProgramFollowingErrorHandler

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

import net.lantetix.phone.app.model.data.bean.FollowingProgramInfoBean

class DeleteProgramLoader(
    private val model: ProgramInfoViewModel,
    private val bean: FollowingProgramInfoBean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val repository = model.bookmarkRepository
        // onCompletion comes before catch, so it gets an upstream failure as its cause before
        // variant 4 of ProgramFollowingErrorHandler handles it; exceptions thrown in
        // ProgramInfoCollector are not caught here.
        repository.deleteProgramFlow(bean.favoriteId)
            .onStart(DeleteProgramStartHandler(model))
            .onCompletion(ProgramInfoCompletionHandler(model, 1))
            .catch(ProgramFollowingErrorHandler(model, bean, 4))
            .collect(ProgramInfoCollector(model, 2))
    }
}
