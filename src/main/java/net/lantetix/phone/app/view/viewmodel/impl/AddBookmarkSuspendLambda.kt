/*
 * Bookmarks the bean's program by collecting a repository flow when the coroutine runs. A progress
 * dialog shows on start and hides on completion, on success or failure. Errors then go to
 * ProgramDeleteFlowHandler and results to ProgramBookmarkCollector.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import handlers.ProgramDeleteFlowHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import net.lantetix.phone.app.model.data.bean.ProgramInfoBean

class AddBookmarkSuspendLambda(val model: ProgramInfoViewModel, val bean: ProgramInfoBean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit {
        val bookmarkingProgramFlow = model.bookmarkRepository.addProgramWithCheckFlow(bean.id)
        val onStartFlow = bookmarkingProgramFlow.onStart(ProgressDialogShower(model, null))
        val onCompletionFlow = onStartFlow.onCompletion(HideProgressDialogCoroutine(model, null, 0))
        // Placed after onStart and onCompletion, so it also catches failures thrown by those two
        // actions.
        val flow = onCompletionFlow.catch(ProgramDeleteFlowHandler(model, bean, null, 3))
        flow.collect(collector = ProgramBookmarkCollector(model, 0))
    }
}
