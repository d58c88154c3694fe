/*
 * Logs the user out through the repository's task model when invoked.
 */
package app.functions

import net.lantetix.phone.app.model.repository.repositories.impl.MemberXRepository

class TaskModelLogoutLambda(
    private val repository: MemberXRepository
) {
    suspend operator fun invoke() {
        repository.taskXModel.logout()
    }
}
