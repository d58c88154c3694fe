package sync

/**
 * Carries the owner a [kotlinx.coroutines.sync.Mutex] was locked with, so the unlock can pass the
 * same owner.
 */
class LockOwnerToken(val owner: Any?)
