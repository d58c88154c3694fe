/*
 * Turns a caught error into view-model state: an auth failure posts its message as a toast and
 * closes the page, while any other error clears the member info.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.model.state.MemberApiException

internal class CatchErrorHandler(private val model: PetMemberProfileViewModel) {
    operator fun invoke(e: Throwable) {
        if (e is MemberApiException.AuthFailException) {
            model.toast.value = e.message
            model.closePage.value = true
        } else {
            model.memberInfo.value = null
        }
    }
}
