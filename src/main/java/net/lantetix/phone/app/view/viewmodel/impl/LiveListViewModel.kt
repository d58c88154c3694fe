/*
 * Loads the live list, turns the repository's live, upcoming and coming-soon groups into adapter
 * items, then reads the stored reminders through RxJava before the list is published. Data flows
 * from onLiveListDataReceived through processLiveList into checkLiveReminders, whose subscriber
 * hands the items, the stream list and the reminders to BranchingFunction. Setting or removing a
 * reminder writes through the DAO and then reports the outcome on remindMeState. Every Rx
 * subscription is added to compositeDisposable, and release() cancels the list job before
 * releasing that container.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import app.dispatch3.BranchingFunction
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.app.model.data.bean.LiveBean
import net.lantetix.phone.app.model.data.bean.LiveReminderBean
import net.lantetix.phone.app.model.data.bean.toEntity
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.model.repository.repositories.ILiveListRepository
import net.lantetix.phone.app.view.viewmodel.ILiveListViewModel
import net.lantetix.phone.database.dao.LiveReminderDao
import net.lantetix.phone.helper.EtCompositeDisposable
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.widget.recyclerview.adapter.LiveListAdapter
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.inject
import org.koin.core.parameter.ParametersHolder

/**
 * View model for live list.
 */
@KoinViewModel
class LiveListViewModel : ViewModel(), ILiveListViewModel {

    @JvmField val logTag = "LiveListViewModel"
    internal val listId = 0
    /**
     * Kept so that requestList can ignore a call while a load is active and cancelList can stop
     * that load.
     */
    private var listJob: Job? = null
    /**
     * Holds the latest reminder query so checkLiveReminders can pass it to
     * compositeDisposable.dispose before starting the next one.
     */
    private var reminderDisposable: Disposable? = null

    /**
     * Koin resolves the repository and the hit-PV model lazily on the first value access, using
     * the parameters that LiveListParamsProvider builds.
     */
    internal val liveListRepositoryLazy: Lazy<ILiveListRepository> = inject { LiveListParamsProvider(this, 0)() as ParametersHolder }
    private val hitPvApiModelLazy: Lazy<IHitPvApiModel> = inject { LiveListParamsProvider(this, 1)() as ParametersHolder }
    private val liveReminderDaoLazy: Lazy<LiveReminderDao> = inject()

    private val compositeDisposable = EtCompositeDisposable(CompositeDisposable(), null)

    override val liveList: MutableLiveData<ILiveListViewModel.LiveListState> = MutableLiveData()

    override val debugInfo: MutableLiveData<List<ILiveListViewModel.PrintList>> = MutableLiveData()

    override val listRefreshing: SingleLiveData<Boolean> = SingleLiveData()

    override val remindMeState: SingleLiveData<ILiveListViewModel.RemindMeState> = SingleLiveData()

    override fun requestList() {
        // Only one load runs at a time; once the job has finished or been cancelled, a new call
        // starts a fresh one.
        if (listJob != null && listJob?.isActive == true) return
        listJob = viewModelScope.launch {
            // Refreshing ends once the list is received, before the reminder query finishes, so it
            // can end before liveList is updated.
            loadLiveList()
        }
    }

    override fun cancelList() {
        // Refreshing is reset only when an active job is cancelled; otherwise nothing changes.
        if (listJob != null && listJob?.isActive == true) {
            listJob?.cancel()
            listRefreshing.value = false
        }
    }

    /**
     * Returns the earliest start time among items with type above zero that start after now, or 0
     * when none qualify. For example, with now at 1000 and beans (type 1, start 500), (type 0,
     * start 2000) and (type 1, start 3000), only the last one passes, so the result is 3000.
     */
    override fun getNextLiveTime(list: List<LiveListAdapter.Item>): Long {
        val now = System.currentTimeMillis()
        return list
            .map { it.bean }
            .filter { it.type > 0 && it.startTime > now }
            .map {
                // The flag is set on the beans that the items hold, so it stays set after this
                // call, and sort() then uses the beans' own ordering.
                it.apply { isSortByStartTime = true }
            }
            .toMutableList()
            .takeIf { it.isNotEmpty() }
            ?.apply {
                sort()
            }
            ?.get(0)
            ?.startTime
            ?: 0L
    }

    override fun hitListPV() {
        hitPvApiModelLazy.value.hitLiveVideo()
    }

    override fun release() {
        // The job is cancelled first so refreshing is reset before the subscriptions are released.
        cancelList()
        compositeDisposable.release()
    }

    override fun removeAllReminders() {
        // Runs on the io scheduler with no result handler, so nothing is published when it
        // finishes.
        val disposable = liveReminderDaoLazy.value.deleteAll()
            .subscribeOn(Schedulers.io())
            .subscribe()
        compositeDisposable.add(disposable)
    }

    override fun removeReminder(bean: LiveReminderBean) {
        val entity = bean.toEntity()
        // remindMeState reports false together with the bean only after the delete has emitted.
        val disposable = liveReminderDaoLazy.value.deleteWithSingle(entity)
            .async()
            .subscribe { _ ->
                remindMeState.value = ILiveListViewModel.RemindMeState(false, bean)
            }
        compositeDisposable.add(disposable)
    }

    override fun setReminder(bean: LiveReminderBean) {
        val entity = bean.toEntity()
        // remindMeState reports true together with the bean only after the insert or update has
        // emitted.
        val disposable = liveReminderDaoLazy.value.insertOrUpdateWithSingle(entity)
            .async()
            .subscribe { _ ->
                remindMeState.value = ILiveListViewModel.RemindMeState(true, bean)
            }
        compositeDisposable.add(disposable)
    }

    /**
     * Loads the stored reminders and publishes the list once they are known.
     * A failing query is treated as having no reminders.
     */
    fun checkLiveReminders(
        items: List<LiveListAdapter.Item>,
        streamList: List<LiveBean>
    ) {
        // The previous query goes first, so a new list does not have to wait for an older reminder
        // result.
        compositeDisposable.dispose(reminderDisposable)
        val disposable = liveReminderDaoLazy.value.getAll()
            .async()
            .onErrorReturn { emptyList() }
            .subscribe { reminders ->
                // Marks the items that have a reminder, then publishes the list and the debug info.
                BranchingFunction(10, this, items, streamList)(reminders)
            }
        reminderDisposable = disposable
        compositeDisposable.add(disposable)
    }

    /**
     * A null list data publishes Empty. Otherwise the live, upcoming and coming-soon groups become
     * the list items, checked against the stored reminders.
     */
    internal fun onLiveListDataReceived(data: ILiveListRepository.LiveListData?) {
        // A null result publishes Empty and skips the reminder query.
        if (data == null) {
            liveList.value = ILiveListViewModel.LiveListState.Empty
            return
        }
        // The items come from the three groups, while data.list is passed unchanged as the stream
        // list.
        checkLiveReminders(processLiveList(data.liveBeans, data.upcomingToLiveBeans, data.comingSoonBeans), data.list)
    }

    /**
     * Builds the adapter items; groups 1 and 2 are live, groups 3 and 4 are not.
     * The first item of each group is marked as its top item.
     */
    fun processLiveList(
        liveBeans: List<LiveBean>,
        upcomingBeans: List<LiveBean>,
        replayBeans: List<LiveBean>
    ): List<LiveListAdapter.Item> {
        val itemList = ArrayList<LiveListAdapter.Item>()
        val largeType = RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_LARGE_VIDEO
        // Nothing in this method assigns group 2; the upcoming beans get group 3 and the
        // coming-soon beans get group 4.
        appendGroupItems(itemList, liveBeans, 1, largeType)
        appendGroupItems(itemList, upcomingBeans, 3, largeType)
        appendGroupItems(itemList, replayBeans, 4, RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_SMALL_VIDEO)
        if (itemList.isNotEmpty()) {
            // Starting at 0 makes the first item a top item. For example, live [A, B], upcoming
            // [C] and none coming soon give groups 1, 1, 3, top flags true, false, true, and live
            // flags true, true, false.
            var lastGroupId = 0
            for (item in itemList) {
                val groupId = item.groupId
                item.isTopItem = lastGroupId != groupId
                when (groupId) {
                    1, 2 -> item.isLive = true
                    3, 4 -> item.isLive = false
                }
                lastGroupId = groupId
            }
        }
        return itemList
    }

    private companion object {
        /**
         * Appends one item per bean in list order, storing the item type as the enum's ordinal.
         */
        fun appendGroupItems(
            itemList: ArrayList<LiveListAdapter.Item>,
            liveApiList: List<LiveBean>,
            groupId: Int,
            itemType: RecyclerAdapterBase.ITEM_TYPE
        ) {
            for (bean in liveApiList) {
                val item = LiveListAdapter.Item(bean).apply {
                    this.groupId = groupId
                    this.itemType = itemType.ordinal
                }
                itemList.add(item)
            }
        }
    }

}
