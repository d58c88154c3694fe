/*
 * Declares what the account-merge screen and its view model share: the screen calls
 * requestCheckAccount with a phone and password, then requestMergeAccount, and observes the
 * results as LiveData. Each outcome arrives on responseState as one ResponseState subclass, while
 * loading is reported separately on loadingType.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.PetMemberAccountInfoBean

interface IPetMemberMergeAccountViewModel {

    val errorDialog: LiveData<Unit>
    val responseState: LiveData<ResponseState?>
    val loadingType: LiveData<LoadingType>
    fun requestCheckAccount(etPhone: String, etPassword: String)
    fun requestMergeAccount(
        mergeFromMultiAccounts: Boolean,
        password: String,
        selectedUid: String,
        mergeAccount: String
    )

    sealed class ResponseState {
        data class AccountCheckSuccess(
            val list: List<PetMemberAccountInfoBean>
        ) : ResponseState()

        data class AccountCheckError(val error: Throwable) : ResponseState()

        // Both merge outcomes carry the multi-account flag, so an observer can tell which merge
        // path finished.
        data class AccountMergeSuccess(
            val isMergeFromMultiAccounts: Boolean,
            val successMessage: String
        ) : ResponseState()

        data class AccountMergeError(
            val isMergeFromMultiAccounts: Boolean,
            val error: Throwable
        ) : ResponseState()
    }

    /**
     * Each subclass overrides isLoading with its own constructor value: the subclass chooses the
     * indicator style, and isLoading turns it on or off.
     */
    sealed class LoadingType(open val isLoading: Boolean) {
        class Dialog(override val isLoading: Boolean) : LoadingType(isLoading)
        class Background(override val isLoading: Boolean) : LoadingType(isLoading)
    }
}
