/*
 * Caches paged news rows in the local database under one list key (chsType, subMenuId, listId held
 * in dbArgs) and mixes them with extra adapter items from the data sort model. Paged reads come
 * from a DataSource factory built over the DAO query. Writes append mapped items after the list's
 * highest stored position. Extra data is resynced on demand, and invalidation observers, held
 * weakly, are told on an IO thread so paged lists can reload. Positions reported to callers are
 * shifted by the extra items placed before them.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import net.lantetix.phone.database.entity.toBean
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PagedList
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.ExtraAdapterDataBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.SubChannelBean
import net.lantetix.phone.app.model.data.bean.toListNewsEntity
import net.lantetix.phone.app.model.datasource.AdapterDataSourceFactory
import net.lantetix.phone.app.model.datasource.IExtraAdapterDataSource
import net.lantetix.phone.app.model.datasource.IExtraAdapterDataSource.InvalidationObserver
import net.lantetix.phone.app.model.repository.models.IEtDataSortModel
import net.lantetix.phone.app.model.repository.repositories.IPagedNewsRepositoryBase
import net.lantetix.phone.database.dao.ListNewsDao
import net.lantetix.phone.database.entity.ListNewsEntity
import net.lantetix.phone.module.paging.PagedDataLoadState
import net.lantetix.phone.module.paging.PagedResponseState
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Base repository for paged news lists cached in the local database,
 * mixed with extra adapter data from the data sort model.
 */
abstract class PagedNewsRepositoryBase(TAG: String,
                                       internal val dbArgs: IPagedNewsRepositoryBase.DbArgs,
                                       pagedListConfig: PagedList.Config
) : BaseRepository(TAG),
    IPagedNewsRepositoryBase {

    /**
     * The sort model is resolved lazily through Koin with the repository tag as its parameter, so
     * nothing is created until first use and each tag gets its own model.
     */
    private val dataSortModelLazy: Lazy<IEtDataSortModel> = inject { parametersOf(TAG) }

    val dataSortModel: IEtDataSortModel get() = dataSortModelLazy.value

    /**
     * Snapshot of extra items, replaced as a whole by syncExtraAdapterData; readers through data
     * see whichever list was last assigned, starting with an empty one.
     */
    internal var extraData: List<ExtraAdapterDataBean> = Collections.emptyList()

    override val data: List<ExtraAdapterDataBean>
        get() = extraData

    /**
     * Every access synchronizes on this list; notification iterates a copy, so observers can
     * remove themselves while being called.
     */
    private val observers: ArrayList<InvalidationObserver> = arrayListOf()

    var loadDataDisposable: Disposable? = null

    var insertDisposable: Disposable? = null

    var subChannelsState = MutableLiveData<List<SubChannelBean>>()

    override val subChannels: MutableLiveData<List<SubChannelBean>>
        get() = subChannelsState

    val responseState = MutableLiveData<PagedResponseState>()
    val dataLoadState = MutableLiveData<PagedDataLoadState>()
    var refreshState = MutableLiveData<PagedResponseState>()

    /**
     * One-shot request flag: askLoadData sets it, checkAndLoadData consumes it atomically so only
     * one caller sees true per request, and cancelLoadData or release clears it.
     */
    private val loadDataRequested = AtomicBoolean()

    private val listNewsDaoLazy: Lazy<ListNewsDao> = inject()

    internal val listNewsDao: ListNewsDao get() = listNewsDaoLazy.value

    /**
     * Every later DAO call uses the new id, but a factory made earlier by createDataSourceFactory
     * keeps the query built with the old one.
     */
    fun setSubMenuId(subMenuId: Long) {
        dbArgs.subMenuId = subMenuId
    }

    fun askLoadData() = loadDataRequested.set(true)

    /**
     * Returns true only if a request was pending, clearing it in the same atomic step.
     */
    fun checkAndLoadData() = loadDataRequested.compareAndSet(true, false)

    fun cancelLoadData() = loadDataRequested.set(false)

    /**
     * The DAO query is built with dbArgs as they are at this call, and each entity is converted to
     * a bean; this repository goes in as the second argument, supplying extra items and observer
     * registration.
     */
    fun createDataSourceFactory(): DataSource.Factory<Int, IAdapterData> =
        AdapterDataSourceFactory(
            listNewsDao.getAll(dbArgs.chsType, dbArgs.subMenuId, dbArgs.listId)
                .map<IAdapterData> {
                    it.toBean()
                },
            this
        )

    /**
     * Deletes every row of the current list key on the IO scheduler and emits the DAO's count.
     */
    override fun deleteAllWithSingle(): Single<Int> =
        listNewsDao.deleteAll(dbArgs.chsType, dbArgs.subMenuId, dbArgs.listId)
            .subscribeOn(Schedulers.io())

    /**
     * Maps the list and stores it after the current max position of this list in the database.
     */
    fun <T> insertNewsToDb(
        list: List<T>,
        mapper: (
            data: T,
            chsType: Int,
            subMenuId: Long,
            listId: Long,
            createAt: Long,
            position: Int
        ) -> ListNewsEntity
    ): Single<List<ListNewsEntity>> =
        listNewsDao.getMaxPosition(dbArgs.chsType, dbArgs.subMenuId, dbArgs.listId)
            .onErrorReturn { 0 }
            .flatMap { maxPosition ->
                insertNewsToDbImpl(
                    maxPosition,
                    list,
                    mapper
                )
            }
            .subscribeOn(Schedulers.io())

    /**
     * insertNewsToDb turns a failed getMaxPosition into 0 before calling this, so the first item
     * then lands at position 1.
     */
    private fun <T> insertNewsToDbImpl(
        maxPosition: Int,
        list: List<T>,
        mapper: (
            data: T,
            chsType: Int,
            subMenuId: Long,
            listId: Long,
            createAt: Long,
            position: Int
        ) -> ListNewsEntity
    ): Single<List<ListNewsEntity>> {
        // One timestamp shared by every row in the batch.
        val createTime = System.currentTimeMillis()
        // Example: a stored max of 5 gives start 6, so three items get positions 6, 7 and 8.
        val startPosition = maxPosition + NEWS_START_POSITION_IN_DB
        val newsAll = list
            .mapIndexed { index, it ->
                mapper.invoke(
                    it,
                    dbArgs.chsType,
                    dbArgs.subMenuId,
                    dbArgs.listId,
                    createTime,
                    startPosition + index
                )
            }
        return listNewsDao.insertOrUpdateEntitiesWithSingle(newsAll)
            // insertAll() return new ids, do not use them, just return all data instead
            .map { newsAll }
    }

    /**
     * Matches the function type insertNewsToDb expects, so callers can pass ::mapper for
     * NewsItemBean lists.
     */
    fun mapper(
        item: NewsItemBean,
        chsType: Int, subMenuId: Long, listId: Long,
        createTime: Long, position: Int
    ): ListNewsEntity = item.toListNewsEntity(
        chsType, subMenuId, listId,
        createTime, position
    )

    /**
     * Only a WeakObserver wrapper is stored, so the repository does not keep the observer alive;
     * the wrapper removes itself once its target is collected.
     */
    override fun addWeakObserver(observer: InvalidationObserver) {
        val weakObserver = WeakObserver(observable = this, observer = observer)
        synchronized(observers) {
            observers.add(weakObserver)
        }
    }

    /**
     * Removes both an observer added directly and any WeakObserver wrapping this same instance,
     * compared by identity.
     */
    override fun removeObserver(observer: InvalidationObserver) {
        synchronized(observers) {
            observers.removeAll { it == observer || (it is WeakObserver && it.wraps(observer)) }
        }
    }

    /**
     * extraData is refreshed at once on the caller's thread, before observers are called on the IO
     * scheduler, so they read the new list when invalidated.
     */
    fun notifyExtraAdapterDataChange() {
        syncExtraAdapterData()
        val weakObservers = synchronized(observers) {
            buildList<InvalidationObserver> { addAll(observers) }
        }
        Completable.create {
            onNotifyExtraAdapterDataChange(weakObservers)
        }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * The default limit asks the model for all extra items.
     */
    fun syncExtraAdapterData(limit: Int = Int.MAX_VALUE) {
        extraData = dataSortModel.getExtraDataList(limit)
    }

    /**
     * Observers are called in list order; a WeakObserver whose target is gone removes itself from
     * the repository list, which leaves this loop unaffected because it iterates a copy.
     */
    private fun onNotifyExtraAdapterDataChange(observers: List<InvalidationObserver>) {
        observers.forEach {
            it.onInvalidated()
        }
    }

    /**
     * Release only clears the pending load request.
     */
    override fun release() {
        cancelLoadData()
    }

    /**
     * Deletes the rows under dbArgs' current key, then reads the rows of the passed key; a failed
     * delete becomes 0 so the read still runs.
     */
    override fun requestListFromDb(
        chsType: Int,
        subMenuId: Long,
        listId: Long
    ): Single<List<ListNewsEntity>> =
        deleteAllWithSingle()
            .onErrorReturn { 0 }
            .flatMap { requestListFromDbImpl(chsType, subMenuId, listId) }

    private fun requestListFromDbImpl(
        chsType: Int,
        subMenuId: Long,
        listId: Long
    ): Single<List<ListNewsEntity>> =
        listNewsDao.getAllWithSingle(chsType, subMenuId, listId)
            .subscribeOn(Schedulers.io())

    /**
     * Example: stored position 4 minus 1 gives index 3; if the model returns 2 extra items for
     * limit 4, the adapter position is 5.
     */
    override fun requestNewsPosition(id: Long, type: Short): Single<Int> =
        listNewsDao.getNewsPosition(dbArgs.chsType, dbArgs.subMenuId, dbArgs.listId, id, type)
            .subscribeOn(Schedulers.io())
            .map { position ->
                // shift the database position by the extra items placed before it
                position - NEWS_START_POSITION_IN_DB + dataSortModel.getExtraDataList(position).size
            }

    /**
     * Delegating observer that holds its target only through a WeakReference.
     */
    open class WeakObserver(
        private val observable: IExtraAdapterDataSource,
        observer: InvalidationObserver
    ) : InvalidationObserver {

        private val observerRef: WeakReference<InvalidationObserver> = WeakReference(observer)

        /**
         * Identity comparison; false once the target has been collected.
         */
        internal fun wraps(observer: InvalidationObserver): Boolean = observerRef.get() === observer

        override fun onInvalidated() {
            val observer = observerRef.get()
            when (observer) {
                // A collected target makes the wrapper unregister itself from the observable.
                null -> observable.removeObserver(this)
                else -> observer.onInvalidated()
            }
        }
    }

    companion object {
        /**
         * Database positions start at 1; requestNewsPosition subtracts this to get a 0-based
         * index.
         */
        const val NEWS_START_POSITION_IN_DB: Int = 1

        const val EXTRA_DATA_NO_LIMIT_POSITION = Int.MAX_VALUE
    }
}
