package net.lantetix.phone.app.model.repository.repositories.impl

/**
 * A member call found no session state to work on; [MemberXRepository.extendKey] then clears the
 * local session.
 */
class EmptyStateMgrException(message: String? = null) : Exception(message)
