/*
 * Keeps per-kind sets of read record ids for one groupId in step with the database. setFetcher
 * ties loading to a lifecycle: each resume runs fetchIds, which queries the dao once per kind and
 * hands each resulting id set to idModel. Each pause, and onCleared, drop the pending queries held
 * in the shared CompositeDisposable. saveHaveRead writes one record on the io scheduler and does
 * not use that shared set.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.util.Log
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableSharedFlow
import net.lantetix.phone.app.model.data.bean.HaveReadBean
import net.lantetix.phone.app.model.data.bean.toEntity
import net.lantetix.phone.app.model.repository.models.impl.MultiHaveReadIdModel
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel
import net.lantetix.phone.database.dao.HaveReadDao
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.widget.recyclerview.utils.PLInvalidHaveRead
import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@KoinViewModel
class HaveReadViewModel(override var groupId: Int = 0) : ViewModel(), IHaveReadViewModel,
    KoinComponent {

    internal val logTag = this::class.java.simpleName

    private val haveReadDao: HaveReadDao by inject()
    private val disposables = CompositeDisposable()
    override val idModel: MultiHaveReadIdModel by inject()
    override val haveReadPayload: MutableSharedFlow<PLInvalidHaveRead> =
        MutableSharedFlow()

    fun clearDisposables() {
        // clear disposes the current subscriptions but leaves the container usable, so a later
        // resume can add new queries to it.
        disposables.clear()
    }

    @VisibleForTesting
    fun fetchIds(kinds: List<Int>) {
        // For example, kinds [1, 2] start two separate queries, and each kind's ids reach idModel
        // whenever its own query succeeds.
        kinds.forEach { kind ->
            disposables.add(
                haveReadDao.getAll(kind, groupId).async()
                    .subscribeBy(
                        onSuccess = { records -> idModel.setIds(kind, records.mapTo(HashSet()) { it.id }) },
                        onError = { Log.e(logTag, "Failed to update ids", it) })
            )
        }
    }

    override fun onCleared() {
        clearDisposables()
    }

    override fun saveHaveRead(kind: Int, id: Long) {
        val bean = HaveReadBean(kind, id)
        // This subscription is not added to disposables, so a pause or onCleared does not cancel a
        // save that has already started.
        haveReadDao.insertOrUpdateWithSingle(bean.toEntity(groupId)).subscribeOn(Schedulers.io())
            .subscribe()
    }

    override fun setFetcher(lifecycle: Lifecycle, kinds: List<Int>) {
        lifecycle.addObserver(object : DefaultLifecycleObserver {

            override fun onPause(owner: LifecycleOwner) {
                clearDisposables()
            }

            override fun onResume(owner: LifecycleOwner) {
                fetchIds(kinds)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                // Removing the observer on destroy stops a finished lifecycle from holding onto
                // this callback.
                lifecycle.removeObserver(this)
            }
        })
    }
}
