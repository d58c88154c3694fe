/*
 * Coroutine body that syncs bookmarks with the server for a logged-in member and then sets
 * bookmarkSync to true; for a logged-out member the one-value flow sets the flag at once.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn

class BookmarkSyncLoader(
    private val model: MemberLoginViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Only a logged-in member has bookmarks to sync with the server
        val flow = if (model.memberXService.isLogin()) {
            // flowOn moves only the upstream sync onto the IO dispatcher, and the collect below
            // stays in the caller's context.
            model.bookmarkRepository.syncAllWithServer().flowOn(Dispatchers.IO)
        } else {
            flowOf(0)
        }
        // The flag is set once per emitted value, so a sync flow that emits nothing leaves it
        // unchanged.
        flow.collect { model.bookmarkSync.value = true }
    }
}
