/*
 * Empties the guest news read records through the repository's DAO; an exception from the delete
 * never reaches the caller.
 */
package app.functions

import net.lantetix.phone.app.model.repository.repositories.impl.MemberXRepository

class GuestNewsClearLambda(private val repository: MemberXRepository) {
    suspend operator fun invoke() {
        try {
            repository.guestNewsReadDao.deleteAll()
        } catch (e: Exception) {
            // a failed clear is ignored
        }
    }
}
