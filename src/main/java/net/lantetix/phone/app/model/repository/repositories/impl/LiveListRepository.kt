/*
 * Fetches the live program list for a list id, checks its return code, and splits the entries into
 * three groups by time: on air now, later today, and tomorrow or later. requestLiveList drives the
 * work. It first clears the stored live rows, then collects the API flow, passes each response
 * through filterProgramByTimeAndSort, writes the grouped beans to the database and emits them. A
 * non-ok return code or any exception ends the flow with a single null. An empty list also yields
 * null.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import net.lantetix.module.common.utils.EtStringUtils
import net.lantetix.phone.app.model.data.bean.LiveBean
import net.lantetix.phone.app.model.data.bean.toListVideoEntity
import net.lantetix.phone.app.model.repository.api.IBoBuTingApiModel
import net.lantetix.phone.app.model.repository.repositories.ILiveListRepository
import net.lantetix.phone.app.model.repository.repositories.ILiveListRepository.LiveListData
import net.lantetix.phone.database.EtDataBase
import net.lantetix.phone.database.dao.ListVideoDao
import net.lantetix.phone.database.entity.ListVideoEntity
import net.lantetix.phone.utils.DateTimeUtils
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * 直播清單
 */
@Factory(binds = [ILiveListRepository::class])
internal class LiveListRepository(@InjectedParam internal val logTag: String) : ILiveListRepository, KoinComponent {

    private val dataBase: EtDataBase by inject()
    /**
     * listVideoDao is read during construction, so this forces the lazy dataBase injection right
     * away; Koin must be able to supply EtDataBase whenever this factory is created.
     */
    private val listVideoDao: ListVideoDao = dataBase.listVideoDao()

    private val tag: String = EtStringUtils.appendTags("live_list")

    private val boBuTingApiModel: IBoBuTingApiModel by inject { parametersOf(logTag) }

    private val retryCount: Int = 2

    /**
     * 過濾直播清單並排序
     * [livingPrograms] 正在直播的會放在這
     * [notLivingPrograms] 今天還沒開播的會放在這
     * [comingSoonPrograms] 明天以後才開播的會放在這
     */
    private fun filterProgramByTimeAndSort(
        currentLiveList: List<LiveBean>,
        livingPrograms: MutableList<LiveBean>,
        notLivingPrograms: MutableList<LiveBean>,
        comingSoonPrograms: MutableList<LiveBean>
    ) {
        // One counter runs across all three groups, so positions form one sequence. For example, 2
        // living, 3 not-yet-started and 1 coming-soon entries get positions 1–2, 3–5 and 6.
        var updatePosition = 1
        val currentTime = DateTimeUtils.getCurrentTimeInMillis()
        val tomorrowTime = DateTimeUtils.getTomorrowTimeInMillis(false)
        // The tomorrow check comes first, so a program starting tomorrow goes to
        // comingSoonPrograms even though it also satisfies currentTime < startTime. Entries with
        // type <= 0, and ones that already ended before now, match no branch and are left out of
        // every group.
        currentLiveList.forEach { live: LiveBean ->
            when {

                // type > 0 為直播資訊
                live.type > 0 -> when {

                    // 待播清單(明天以後才開播)
                    // 開播時間 >= 明天
                    live.startTime >= tomorrowTime -> comingSoonPrograms.add(live)

                    // 正在直播的清單(現在直播的)
                    // 目前時間 >= 直播開始時間
                    // 目前時間 <= 直播結束時間
                    currentTime >= live.startTime && currentTime <= live.endTime -> livingPrograms.add(live)

                    // 待播清單(還沒播的)
                    currentTime < live.startTime -> notLivingPrograms.add(live)
                }
            }
        }

        // 按開播時間列序
        livingPrograms.sort()
        // sort() relies on LiveBean being Comparable, so the order within each group follows its
        // compareTo.
        notLivingPrograms.sort()
        comingSoonPrograms.sort()

        // 設定清單列序
        livingPrograms.forEach { livingProgram ->
            livingProgram.position = updatePosition
            updatePosition++
        }
        notLivingPrograms.forEach { notLivingProgram ->
            notLivingProgram.position = updatePosition
            updatePosition++
        }
        comingSoonPrograms.forEach { comingSoonProgram ->
            comingSoonProgram.position = updatePosition
            updatePosition++
        }
    }

    /**
     * The throw on a non-ok returnCode, and any network or DAO exception, are caught by catch,
     * which emits null. The flatMapConcat only re-wraps each value, so collectors see the same
     * sequence of values.
     */
    override fun requestLiveList(listId: Int): Flow<LiveListData?> {
        // The live list's rows (list type 2, as LiveBean.toListVideoEntity stores them) are cleared
        // before the request is made. If the request fails or the list is empty, they stay empty.
        return flow<LiveListData?> {
            // 先將資料庫的直播清單刪除
            listVideoDao.deleteAll(2, 0)

            // 從網路抓取資料
            emitAll(boBuTingApiModel.getLiveListFlow("live_list_$listId").map { data ->
                // 驗證資料
                if (!data.returnCode.equals("ok", true)) throw Exception("error")

                // 沒有清單時送出 null
                if (data.subMenu.isEmpty()) {
                    // A caller gets null both here and on error, so null alone does not tell an
                    // empty list apart from a failure. Nothing is inserted in this case.
                    null
                } else {
                    // 將可播清單過濾出來
                    // 這邊會有兩種 type
                    // <= 0 的主標題
                    // > 0 的直播資訊
                    // 目前直播狀態有
                    // 正在直播(type > 0), 將會放在第一順位
                    // 待播(type > 0, 但是還沒播)
                    // 明天以後的待播(type > 0, 開播時間在明天以後)
                    val livingPrograms: MutableList<LiveBean> = mutableListOf()
                    val notLivingPrograms: MutableList<LiveBean> = mutableListOf()
                    val comingSoonPrograms: MutableList<LiveBean> = mutableListOf()
                    // The three lists are filled and numbered in place. The returned LiveListData
                    // also carries the raw subMenu, so title entries (type <= 0) appear only
                    // there.
                    filterProgramByTimeAndSort(
                        data.subMenu,
                        livingPrograms,
                        notLivingPrograms,
                        comingSoonPrograms
                    )

                    // 將資料加入資料庫
                    val programs: List<LiveBean> = livingPrograms + notLivingPrograms + comingSoonPrograms
                    // Concatenating in group order keeps the stored list in position order.
                    // Positions are already set on the beans before they are mapped to entities.
                    val programEntities: List<ListVideoEntity> =
                        programs.map(LiveBean::toListVideoEntity)

                    // 將更新或新增資料加入資料庫
                    listVideoDao.insertAll(programEntities)

                    // 將清單回傳
                    LiveListData(data.subMenu,
                                 livingPrograms,
                                 notLivingPrograms,
                                 comingSoonPrograms)
                }
            })
        }.catch {
            // 發生錯誤時送出 null
            emit(null)
        }.flatMapConcat { data ->
            // data 為 null 代表沒資料
            flowOf(data)
        }
    }
}
