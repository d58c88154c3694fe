/*
 * Saves edited member info if it changed, then logs out, showing loading state meanwhile and on
 * finishing posting a toast and asking the page to close. run suspends until the whole chain has
 * been collected.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.PetMemberInfoBean
import net.lantetix.phone.app.view.viewmodel.ILoadingStateViewModel

internal class LogoutCoroutine(private val modifiedInfo: PetMemberInfoBean?,
                               private val oriInfo: PetMemberInfoBean?,
                               private val viewModel: PetMemberProfileViewModel) {

    /**
     * The edited info is used only when it differs from the original by equals and both are
     * non-null; an unchanged or null pair goes straight to logout.
     */
    suspend fun run() {
        (if (modifiedInfo != oriInfo) modifiedInfo else null)
                .let { modifyItemBean ->
                    if (modifyItemBean != null && oriInfo != null) {
                        viewModel.petMemberRepository.updateMemberInfo(
                                memberInfo = oriInfo,
                                newMemberInfo = modifyItemBean)
                                // a failed update still goes on to log out
                                .catch {
                                    emit(MemberXResponseBean())
                                }
                                .flatMapConcat {
                                    viewModel.petMemberRepository.logout()
                                }
                    } else {
                        viewModel.petMemberRepository.logout()
                    }
                }
                .onStart {
                    viewModel.loadingStateLiveData.value = ILoadingStateViewModel.LOADING
                }
                .onCompletion {
                    viewModel.loadingStateLiveData.value = ILoadingStateViewModel.READY
                }
                .catch { e ->
                    EtLog.d(viewModel.tag, "[logout] fail! e: $e")
                    // This catch sits after onCompletion, so READY is already set; a failed logout
                    // still emits a value, so the toast and page close below happen on failure
                    // too.
                    emit(MemberXResponseBean())
                }
                .collect {
                    // This block runs once for each emitted value.
                    viewModel.toast.value = viewModel.stringRes.toString(R.string.generic_settings_logout_done)
                    viewModel.closePage.value = true
                }
    }
}
