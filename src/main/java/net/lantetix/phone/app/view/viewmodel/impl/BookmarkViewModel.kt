/*
 * Loads and deletes a member's news or video bookmarks for one screen, picking the kind from an
 * integer in the creation bundle. syncBookmarks checks login first, then either fetches from the
 * server or rereads the local store, and each Rx chain writes its result into list while moving
 * loadingState from loading to finish. The disposable fields also act as state: a null remote
 * handle means no server sync is running or has succeeded yet. Auth failures raise loginAlert and
 * other failures raise errorAlert. A successful delete shows a toast and reloads the local list.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.IMemberXBookmarkItem
import net.lantetix.phone.app.model.repository.repositories.IBookmarkRepository
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.view.viewmodel.IBookmarkViewModel
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.database.entity.toBookmark
import net.lantetix.phone.kotlin.extension.async
import org.koin.android.annotation.KoinViewModel
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@KoinViewModel
class BookmarkViewModel(
    @InjectedParam bundle: Bundle
) : ViewModel(), IBookmarkViewModel {
    companion object {
        const val LOAD_STATE_LOADING = 1
        const val LOAD_STATE_FINISH = 2
        private const val BOOKMARK_TYPE_NEWS = 1
        private const val BOOKMARK_TYPE_VIDEO = 2
    }

    val stringRes: IEtStringRes by inject()

    private val memberService: IEtMemberX by inject()

    private val bookmarkRepository: IBookmarkRepository by inject {
        parametersOf(logTag)
    }

    /**
     * This must stay above etLog, because property initializers run in order and etLog reads
     * logTag while it is built.
     */
    internal val logTag = "BookmarkViewModel"
    /**
     * Bundle.getInt returns 0 when the key is absent.
     */
    private val bookmarkType = bundle.getInt("net.lantetix.phone.BookmarkType")
    private val etLog = EtLog.newInstance("${logTag}_$bookmarkType")

    override val list = MutableLiveData<List<IMemberXBookmarkItem>>()

    val loadingState0 = MutableLiveData<Int>()
    override val loadingState: LiveData<Int> get() = loadingState0
    override val toastMessage = SingleLiveData<String>()
    override val loginAlert = SingleCallLiveData()
    override val errorAlert = SingleCallLiveData()

    var syncRemoteDisposable: Disposable? = null
    var syncLocalDisposable: Disposable? = null
    private var deleteDisposable: Disposable? = null

    override fun onCleared() {
        syncRemoteDisposable?.dispose()
        syncLocalDisposable?.dispose()
        deleteDisposable?.dispose()
    }

    override fun syncBookmarks() {
        val isMemberLogin = memberService.isLogin()
        etLog.d("[syncBookmarks] is member Logged in $isMemberLogin")
        // A logged-out member only gets the login alert, and no sync starts.
        if (isMemberLogin) internalSyncBookmarks() else loginAlert.call()
    }

    // The first sync goes to the server; later ones reload the local copy once the remote call is done.
    private fun internalSyncBookmarks() {
        val remote = syncRemoteDisposable
        // There is no else branch, so a call made while a non-disposed remote handle exists does
        // nothing.
        when {
            remote == null -> {
                etLog.d("[internalSyncBookmarks] remote")
                syncRemoteBookmarks()
            }
            remote != null && remote.isDisposed -> {
                etLog.d("[internalSyncBookmarks] local")
                syncLocalBookmarks()
            }
        }
    }

    /**
     * doFinally runs after success, after error and after disposal, so the finish state is always
     * published once work has started.
     */
    private fun <T> Single<T>.setupForLoading(): Single<T> {
        return this
            .doOnSubscribe { loadingState0.value = LOAD_STATE_LOADING }
            .doFinally { loadingState0.value = LOAD_STATE_FINISH }
    }

    private fun syncRemoteBookmarks() {
        // Only type 1 goes to news. Any other value, including 0, syncs videos.
        val syncSingle = if (BOOKMARK_TYPE_NEWS == bookmarkType) {
            bookmarkRepository.syncNewsWithServer(true)
        } else {
            bookmarkRepository.syncVideoWithServer(true)
        }
        syncRemoteDisposable = syncSingle
            .async()
            .setupForLoading()
            .subscribe({
                list.value = it
            }, {
                list.value = null
                // Clearing the handle makes the next syncBookmarks call try the server again
                // instead of the local copy.
                syncRemoteDisposable = null
                handleBookmarkError(it)
            })
    }

    fun syncLocalBookmarks() {
        // A reload that is still pending is cancelled, so only the newest local result reaches
        // list.
        syncLocalDisposable?.dispose()
        // Here only type 2 reads videos. Every other value reads news.
        val localList = if (BOOKMARK_TYPE_VIDEO == bookmarkType) {
            bookmarkRepository.localVideoList
                .map { videos ->
                    videos.map { it.toBookmark() }
                }
        } else {
            bookmarkRepository.localNewsList
                .map { news ->
                    news.map { it.toBookmark() }
                }
        }

        syncLocalDisposable = localList
            .async()
            .setupForLoading()
            .doFinally {
                // The handle is cleared on every outcome, so nothing stale is disposed later.
                syncLocalDisposable = null
            }
            .subscribe({
                list.value = it
            }, {
                // An error empties the shown list before the alert.
                list.value = null
                handleBookmarkError(it)
            })
    }

    fun handleBookmarkError(error: Throwable) {
        // Other errors show the error alert.
        if (error is MemberApiException.AuthFailException) {
            loginAlert.call()
        } else {
            errorAlert.call()
        }
    }

    /**
     * Any earlier delete still running is cancelled. On failure the list is left untouched, and
     * only an alert is raised.
     */
    override fun deleteList(campaign: String, favoriteIdList: List<Long>) {
        deleteDisposable?.dispose()
        deleteDisposable = bookmarkRepository.deleteList(campaign, favoriteIdList)
            .async()
            .setupForLoading()
            .subscribe({
                toastMessage.value = stringRes.toString(R.string.delete_done)
                // The list is refreshed from local storage, not from the server.
                syncLocalBookmarks()
            }, {
                handleBookmarkError(it)
            })
    }
}
