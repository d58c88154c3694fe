/*
 * Runs a member login for a view: login collects the repository's login flow in the ViewModel's
 * coroutine scope and publishes the outcome through LiveData fields that the view observes. Errors
 * handed over by catchMemberApiError go to errorState. Each collected PetMemberBean goes to
 * loginSuccess, and its response message goes to toast.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.app.model.data.bean.PetMemberBean
import net.lantetix.phone.app.model.repository.repositories.IPetMemberRepository
import net.lantetix.phone.app.view.viewmodel.IPetMemberLoginViewModel
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.kotlin.extension.catchMemberApiError
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class PetMemberLoginViewModel : ViewModel(), IPetMemberLoginViewModel, KoinComponent {
    private val logTag = "PetMemberLoginViewModel"
    /**
     * Koin resolves this lazily on first access and passes logTag as the definition parameter.
     */
    private val petMemberRepository: IPetMemberRepository by inject { parametersOf(logTag) }
    private val etPreference: IEtPreference by inject()

    override val isLoading: MutableLiveData<Boolean> = MutableLiveData()
    override val loginSuccess: MutableLiveData<PetMemberBean> = MutableLiveData()
    override val errorState: SingleLiveData<Throwable> = SingleLiveData()
    override val toast: MutableLiveData<String> = MutableLiveData()

    override fun quickLoginForDev() {
        //Do nothing
    }

    override fun login(account: String, password: String) {
        // The job is cancelled when the ViewModel is cleared, so a login still running then stops
        // publishing results.
        viewModelScope.launch {
            petMemberRepository.login(account, password)
                    .setupForLoading()
                    .catchMemberApiError { errorState.value = it }
                    .collect {
                        savePetMemberLoginData(account, password)
                        loginSuccess.value = it
                        toast.value = it.respInfo.msg
                    }
        }
    }

    // Login credentials are currently not persisted
    private fun savePetMemberLoginData(account: String, password: String) {
    }

}
