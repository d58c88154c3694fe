/*
 * Base for repositories that read stored read-list ids, with the DAO injected lazily. Queries run
 * on the io scheduler and deliver on the Android main thread. Each subscription joins a shared
 * CompositeDisposable, which clearHaveReadTasks disposes and replaces, and destroy also calls
 * release on getHaveReadIdModel().
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import net.lantetix.phone.app.model.repository.repositories.IHaveReadIdRepository
import net.lantetix.phone.database.dao.HaveReadDao
import org.koin.core.component.inject

abstract class HaveReadIdRepository(logTag: String) : BaseRepository(logTag),
    IHaveReadIdRepository {

    var disposables = CompositeDisposable()
    private val haveReadDaoLazy: Lazy<HaveReadDao> = inject()

    override fun getHaveReadDao(): HaveReadDao = haveReadDaoLazy.value

    override fun clearHaveReadTasks() {
        disposables.dispose()
        // A disposed CompositeDisposable disposes anything added later, so new queries need a
        // fresh one.
        disposables = CompositeDisposable()
    }

    override fun destroy() {
        clearHaveReadTasks()
        getHaveReadIdModel().release()
    }

    /**
     * On error only a log line is written, and response is never called.
     */
    override fun getReadListFromDB(cid: Short, sid: Short, response: (List<Long>) -> Unit) {
        disposables.add(
            getHaveReadDao().getAll(cid.toInt(), sid.toInt()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeBy(onSuccess = {
                    response(it.map { data -> data.id })
                }, onError = {
                    etLog.e("[getReadListFromDB]: error")
                })
        )
    }
}
