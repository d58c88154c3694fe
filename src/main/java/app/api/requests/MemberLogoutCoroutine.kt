/*
 * A coroutine body that ignores its scope and suspends on the task model's logout, finishing when
 * logout returns.
 */
package app.api.requests

import kotlinx.coroutines.CoroutineScope
import net.lantetix.phone.app.model.repository.api.MemberXBaseApiModel

class MemberLogoutCoroutine(val model: MemberXBaseApiModel) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(coroutinescope: CoroutineScope) {
        model.taskXModel.logout()
    }
}
