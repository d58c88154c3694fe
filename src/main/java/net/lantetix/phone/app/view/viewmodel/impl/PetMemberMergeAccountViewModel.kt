/*
 * Verifies a phone number and OTP code against member accounts, then merges an account, publishing
 * progress and results through LiveData for the view. The count of accounts the check returns
 * decides the outcome: show the error dialog, merge the only account at once, or return the list
 * so the user can pick one for requestMergeAccount.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.repository.api.IPetMemberApiModel
import net.lantetix.phone.app.view.viewmodel.IPetMemberMergeAccountViewModel
import net.lantetix.phone.app.view.viewmodel.IPetMemberMergeAccountViewModel.LoadingType
import net.lantetix.phone.app.view.viewmodel.IPetMemberMergeAccountViewModel.ResponseState
import net.lantetix.phone.kotlin.extension.catchMemberApiError
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class PetMemberMergeAccountViewModel : ViewModel(), IPetMemberMergeAccountViewModel, KoinComponent {

    private val tag = "PetMemberMergeAccountViewModel"

    /**
     * The tag is passed to Koin as the injection parameter for the API model.
     */
    private val apiModel: IPetMemberApiModel by inject { parametersOf(tag) }

    override val loadingType: MutableLiveData<LoadingType> = MutableLiveData()
    override val responseState: MutableLiveData<ResponseState> = MutableLiveData()
    override val errorDialog = SingleCallLiveData()

    override fun requestCheckAccount(phone: String, otpCode: String) {
        viewModelScope.launch {
            val bean = apiModel.requestCheckAccount(phone, otpCode)
                .onStart {
                    loadingType.value = LoadingType.Background(true)
                }
                .onCompletion {
                    // onCompletion also runs when the flow ends with an exception or is cancelled,
                    // so the background indicator is cleared on failure too.
                    loadingType.value = LoadingType.Background(false)
                }
                .catchMemberApiError { e ->
                    EtLog.e(tag, "[requestCheckAccount] error: $e")
                    responseState.value = ResponseState.AccountCheckError(e)
                }
            bean.collect { beanList ->
                when (beanList.size) {
                    0 -> errorDialog.call()
                    1 -> requestMergeAccount(false, beanList.first().memberId, phone, otpCode)
                    else -> responseState.value = ResponseState.AccountCheckSuccess(beanList)
                }
            }
        }
    }

    override fun requestMergeAccount(
        isMergeFromMultiAccounts: Boolean,
        memberId: String,
        phone: String,
        otpCode: String
    ) {
        viewModelScope.launch {
            val bean = apiModel.requestMergeAccount(memberId, phone, otpCode)
                .onStart {
                    loadingType.value = LoadingType.Dialog(true)
                }
                .onCompletion {
                    // The merge uses the dialog indicator, unlike the check's background one, and
                    // it is cleared on both success and failure.
                    loadingType.value = LoadingType.Dialog(false)
                }
                .catchMemberApiError { e ->
                    EtLog.e(tag, "[requestMergeAccount] error: $e")
                    // The flag is echoed in both error and success states so the view can tell a
                    // merge the user picked from the automatic single-account merge.
                    responseState.value = ResponseState.AccountMergeError(isMergeFromMultiAccounts, e)
                }
            bean.collect {
                responseState.value = ResponseState.AccountMergeSuccess(isMergeFromMultiAccounts, it.msg)
            }
        }
    }
}
