/*
 * Routes one callback invocation to a repository, view model, UI state or service held in target.
 * argument and flag are captured at construction, while p1 is supplied on each call. Cases 0 and 1
 * post paging response and load state to a RecNewsDbRepository, and case 2 forwards a member
 * response to ProfileViewModel. Case 3 reacts to a video bookmark error, case 4 reports a failure
 * message, and any other case starts an audio search.
 */
package app.functions

import android.os.Bundle
import androidx.compose.runtime.MutableState
import io.reactivex.rxkotlin.subscribeBy
import net.lantetix.phone.app.model.data.bean.MemberXInfoBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.repository.repositories.impl.RecNewsDbRepository
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.view.viewmodel.ContentFrameUiEvent
import net.lantetix.phone.app.view.viewmodel.impl.ProfileViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoContentBookmarkCallback
import net.lantetix.phone.app.view.viewmodel.impl.VideoContentListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.ViewModelDispatchLambda
import net.lantetix.phone.kotlin.extension.ReturnResult
import net.lantetix.phone.kotlin.extension.applyReturnReusltBundle
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.module.audio.AudioService
import net.lantetix.phone.module.paging.PagedDataLoadState
import net.lantetix.phone.module.paging.PagedResponseState
import org.koin.core.component.KoinComponent
import retrofit2.Response

// Several UI callbacks sharing one class; caseId selects which one runs.
class UiResultCallback(
    private val target: Any?,
    private val argument: Any?,
    private val flag: Boolean,
    private val caseId: Int
) : Function1<Any?, Any?> {

    /**
     * Builds the case 4 callback: target is the loading state and argument the error handler.
     */
    constructor(isLoading: MutableState<String?>, errRecover: Function1<String, Unit>, flag: Boolean) :
        this(isLoading, errRecover, flag, 4)

    /**
     * Takes flag before argument, unlike the primary constructor, so calls with a KoinComponent
     * first and this argument order resolve here.
     */
    constructor(component: KoinComponent, flag: Boolean, argument: Any?, caseId: Int) :
        this(component, argument, flag, caseId)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (caseId) {
            0 -> {
                val repository = target as RecNewsDbRepository
                val state = argument as PagedResponseState
                repository.responseState.postValue(state)
                // Cases 0 and 1 differ in the second getState argument, false here and true in
                // case 1; neither reads p1.
                repository.dataLoadState.postValue(PagedDataLoadState.getState(flag, false, repository.nextSession))
                return Unit
            }
            1 -> {
                val repository = target as RecNewsDbRepository
                val response = argument as Response<*>
                // The response state is built from the Retrofit HTTP status code.
                repository.responseState
                    .postValue(
                        RecNewsDbRepository.createResponseState(
                            repository.nextSession,
                            response.code(),
                            flag,
                            true
                        )
                    )
                repository.dataLoadState
                    .postValue(PagedDataLoadState.getState(flag, true, repository.nextSession))
                return Unit
            }
            2 -> {
                return ProfileViewModel.onMemberInfoUpdated(
                    target as ProfileViewModel,
                    flag,
                    argument as MemberXInfoBean,
                    p1 as MemberXResponseBean
                )
            }
            3 -> {
                val model = target as VideoContentListViewModel
                val source = argument as VideoBean
                val error = p1 as Throwable
                val frameUiEvent = model.frameUiEvent
                // An auth failure asks for login, with a code picked by flag and a bundle carrying
                // the video to return to. Any other error shows its message, or toString when the
                // message is null.
                val event = if (error is MemberApiException.AuthFailException) {
                    ContentFrameUiEvent.LoginDialog(
                        if (flag) 4109 else 4110,
                        Bundle().applyReturnReusltBundle(ReturnResult.Video(source))
                    )
                } else {
                    ContentFrameUiEvent.ErrorDialog(error.message ?: error.toString())
                }
                frameUiEvent.value = event
                val id = source.id
                // Disposing the previous subscription first keeps only one bookmark lookup live on
                // the view model.
                model.bookmarkDisposable?.dispose()
                // Handlers are passed positionally, so by subscribeBy's parameter order the case 0
                // callback receives errors and the case 1 callback fills the next slot.
                model.bookmarkDisposable = model.bookmarkRepository.getVideoBookmarkBean(id).async()
                    .subscribeBy(VideoContentBookmarkCallback(model, id, 0), VideoContentBookmarkCallback(model, id, 1))
                return Unit
            }
            4 -> {
                val isLoading = target as MutableState<String?>
                val errRecover = argument as Function1<String, Unit>
                val failMessage = p1 as String
                // The loading text is cleared only when flag is set; the error handler runs either
                // way.
                if (flag) {
                    isLoading.value = ""
                }
                errRecover.invoke(failMessage)
                return Unit
            }
            else -> {
                val service = target as AudioService
                val contentId = argument as String
                // A false p1 does nothing; a null p1 fails the cast.
                if (p1 as Boolean) {
                    service.autoAudioRepository.search(contentId, ViewModelDispatchLambda(service, flag, 6))
                }
                return Unit
            }
        }
    }
}
