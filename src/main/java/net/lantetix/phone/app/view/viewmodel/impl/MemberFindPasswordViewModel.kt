/*
 * Sends a forgotten-password request for an email and reports its progress and outcome through
 * LiveData. onEnterButtonClick moves loadingState from IDLE to LOADING, runs the call on the io
 * scheduler and delivers the result on the main thread. There, success fills requestSuccess,
 * failure fills requestErrorState, and both set READY. Only the latest request stays subscribed,
 * and onCleared drops any request still pending.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.repository.api.IMemberXApiModel
import net.lantetix.phone.app.view.viewmodel.ILoadingStateViewModel
import net.lantetix.phone.app.view.viewmodel.IMemberFindPasswordViewModel
import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@KoinViewModel
class MemberFindPasswordViewModel(
) : ViewModel(),
    IMemberFindPasswordViewModel {

    private val logTag: String = javaClass.simpleName

    /**
     * Resolved lazily on first use, with the class's simple name passed as the sole parameter.
     */
    private val memberXApiModel: IMemberXApiModel by inject {
        parametersOf(logTag)
    }

    override val loadingState: MutableLiveData<Int> = MutableLiveData()

    override val requestSuccess: SingleLiveData<MemberXResponseBean> = SingleLiveData()

    override val requestErrorState: SingleLiveData<Throwable> = SingleLiveData()

    private var disposable: Disposable? = null

    init {
        // READY, not IDLE, follows each finished request, so IDLE only marks that nothing has been
        // sent yet.
        loadingState.value = ILoadingStateViewModel.IDLE
    }

    override fun onCleared() {
        disposable?.dispose()
        super.onCleared()
    }

    override fun onEnterButtonClick(email: String) {
        // Disposing the previous request first keeps a slower earlier reply from posting after the
        // new one.
        disposable?.dispose()

        loadingState.value = ILoadingStateViewModel.LOADING
        disposable = memberXApiModel.forgetPasswordByEmail(email)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = {
                    requestSuccess.value = it
                    loadingState.value = ILoadingStateViewModel.READY
                },
                onError = {
                    requestErrorState.value = it
                    loadingState.value = ILoadingStateViewModel.READY
                }
            )
    }

    companion object {
        /** The parameters [memberXApiModel] is resolved with. */
        internal fun memberXApiParameters(viewModel: MemberFindPasswordViewModel) = parametersOf(viewModel.logTag)
    }
}
