/*
 * Answers web-page requests, each tagged with a position, by posting results to requestResultEvent
 * or asking for a login through launchLogin. checkLoginAndGetTempCode picks the path: a logged-in
 * member starts an asynchronous temp-code fetch, and otherwise it asks for a login or posts a
 * not-logged-in event. Only one fetch is tracked at a time: a new request disposes the previous
 * one, and onCleared disposes the last.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import net.lantetix.phone.app.model.data.bean.MemberXTempCodeBean
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import net.lantetix.phone.app.view.viewmodel.INaviWebViewModel
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.kotlin.extension.async
import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@KoinViewModel
class NaviWebViewModel : ViewModel(), INaviWebViewModel {

    private val logTag = "NaviWebViewModel"

    /**
     * The repository is resolved lazily on first use, with the log tag as its parameter.
     */
    private val memberXRepository by inject<IMemberXRepository> {
        parametersOf(logTag)
    }

    private val memberX: IEtMemberX by inject()

    override val requestResultEvent: MutableLiveData<INaviWebViewModel.ReqResultEvent> =
        MutableLiveData()

    override val launchLogin: MutableLiveData<INaviWebViewModel.LaunchLogin> = MutableLiveData()

    private var requestTempCodeDisposable: Disposable? = null

    private fun setMemberNotLogin(position: Int) {
        requestResultEvent.value = INaviWebViewModel.ReqResultEvent.MemberNotLogin(position)
    }

    /**
     * Example: when not logged in, requestLogin false posts MemberNotLogin(position), while true
     * posts LaunchLogin(position) and no result event.
     */
    override fun checkLoginAndGetTempCode(position: Int, requestLogin: Boolean) {
        when {
            memberX.isLogin() -> requestTempCode(position)
            requestLogin -> launchLogin.value = INaviWebViewModel.LaunchLogin(position)
            else -> setMemberNotLogin(position)
        }
    }

    override fun requestTempCode(position: Int) {
        // Disposing first stops an earlier fetch from posting its TempCode after a newer request
        // has started.
        requestTempCodeDisposable?.dispose()
        requestTempCodeDisposable = memberXRepository.tempCode
            .async()
            .subscribeBy(onSuccess = {
                onTempCodeReceived(position, it)
            }, onError = {
                onRequestTempCodeFailed(it)
            })
    }

    /**
     * setValue requires the main thread, so the success callback from requestTempCode must arrive
     * there.
     */
    internal fun onTempCodeReceived(position: Int, bean: MemberXTempCodeBean) {
        requestResultEvent.value =
            INaviWebViewModel.ReqResultEvent.TempCode(position, bean.tempCode)
    }

    internal fun onRequestTempCodeFailed(e: Throwable) {
        // The failure is ignored; no result event is posted.
    }

    override fun setSavePhotoResult(position: Int, isSuccess: Boolean) {
        requestResultEvent.value =
            INaviWebViewModel.ReqResultEvent.SavePhotoResult(position, isSuccess)
    }

    override fun onCleared() {
        requestTempCodeDisposable?.dispose()
        super.onCleared()
    }

    companion object {
        /** The parameters [memberXRepository] is resolved with. */
        internal fun createRepositoryParams(viewModel: NaviWebViewModel) = parametersOf(viewModel.logTag)
    }
}
