/*
 * Calls bookmarkSyncFinished for each value of the server sync flow, or once for a one-value flow
 * when logged out.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn

internal suspend fun LauncherViewModel.syncBookmarks() {
    // 未登入時不與 Server 同步，直接視為完成
    if (memberX.isLogin()) {
        // flowOn moves only the sync work to IO; bookmarkSyncFinished runs in the caller's
        // context.
        bookmarkRepository.syncAllWithServer().flowOn(Dispatchers.IO)
    } else {
        flowOf(0)
    }.collect {
        bookmarkSyncFinished()
    }
}
