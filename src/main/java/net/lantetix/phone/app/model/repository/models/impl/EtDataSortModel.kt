/*
 * Builds the ordered list of extra rows (plugin items, then ads, then an optional widget) that are
 * merged into a main adapter list, each tagged with the index it should take in the combined list.
 * Each group is filtered to positions within the limit, sorted by position and merged by
 * insertWithPredictPositions, which keeps the list sorted and raises the stored positions of rows
 * already placed at or after a new row. The getter fields must be assigned before getExtraDataList
 * is called, because by default they return null and the result is then empty.
 */
package net.lantetix.phone.app.model.repository.models.impl

import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.ExtraAdapterDataBean
import net.lantetix.phone.app.model.data.bean.PluginItem
import net.lantetix.phone.app.model.repository.models.IEtDataSortModel
import net.lantetix.phone.common.adapterdata.AdapterData
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam

@Factory(binds = [IEtDataSortModel::class])
class EtDataSortModel(@InjectedParam logTag: String) : BaseModel(logTag), IEtDataSortModel {

    companion object {

        /**
         * Merges dataList, which must be sorted by ascending target position, into list, which is
         * also sorted, walking both from the end. Each existing row is shifted once, by the number
         * of new rows whose target is at or before its own, so it moves past them; on a tie the
         * new row goes first. Example: list [(A,2),(B,6)] with a new target of 3 turns B into 7
         * and leaves A alone, giving [(A,2),(C,3),(B,7)].
         */
        private fun insertWithPredictPositions(
            list: ArrayList<ExtraAdapterDataBean>,
            dataList: List<AdapterData>,
            itemsBuilder: (Int) -> Int
        ) {
            var iInsert = list.lastIndex
            var iData = dataList.lastIndex

            while (iData >= 0) {
                val data = dataList[iData]

                // 在串接資料中所需要的插入位置 (修正後尚未插入資料的實際位置)
                val predictPosition = iData + 1
                // 修正後實際需要的插入位置
                val trimPosition = itemsBuilder(iData)

                // 計入準備插入的資料位置
                while (iInsert >= 0) {
                    val insert = list[iInsert]

                    if (trimPosition > insert.predictPosition) {
                        // 當下位置的資料在需要插入的位置之前，不需後移
                        break
                    }

                    insert.predictPosition += predictPosition
                    --iInsert
                }

                // 將資料塞入正確的位置
                list.add(iInsert + 1, ExtraAdapterDataBean(data, trimPosition))
                --iData
            }
        }
    }

    override var adListGetter: () -> List<AdBean>? = { null }
    override var mainListGetter: () -> List<AdapterData>? = { null }
    override var pluginsGetter: () -> List<PluginItem>? = { null }
    override var widgetGetter: () -> AdapterData? = { null }

    override fun getExtraDataList(limit: Int): List<ExtraAdapterDataBean> {
        if (limit <= 0) {
            return emptyList()
        }

        // 先插入 Plugin Items -> Ads -> Widget
        val adapterDataList = ArrayList<ExtraAdapterDataBean>()

        val pluginItems = pluginsGetter()
            ?.filter { item -> item.pos <= limit }
            ?.sortedBy(PluginItem::pos)

        if (!pluginItems.isNullOrEmpty()) {
            insertWithPredictPositions(
                list = adapterDataList,
                dataList = pluginItems.map(PluginItem::data),
                itemsBuilder = { index ->
                    pluginItems[index].pos
                }
            )
        }

        val adDataList = adListGetter()
            ?.filter { adBean -> adBean.position <= limit }
            ?.sortedBy(AdBean::position)

        if (!adDataList.isNullOrEmpty()) {
            insertWithPredictPositions(
                list = adapterDataList,
                dataList = adDataList,
                itemsBuilder = { index ->
                    adDataList[index].position
                }
            )
        }

        val widgetList = widgetGetter()
            ?.let { listOf(it) }

        if (!widgetList.isNullOrEmpty()) {
            // widget list 必定只會有一項
            val predictPosition = widgetList.size
            // Position 0 is never greater than a non-negative stored position, so every row moves
            // back by one and the widget always lands first.
            val widgetInsertPos = 0

            for (index in adapterDataList.lastIndex downTo 0) {
                val insert = adapterDataList[index]

                if (widgetInsertPos > insert.predictPosition) {
                    break
                }

                insert.predictPosition += predictPosition
            }

            val widgetExtraDataList = ArrayList<ExtraAdapterDataBean>(widgetList.size)
            widgetList.mapIndexedTo(widgetExtraDataList) { matchPosition, widget ->
                ExtraAdapterDataBean(widget, matchPosition)
            }

            adapterDataList.addAll(widgetInsertPos, widgetExtraDataList)
        }

        return adapterDataList
    }
}
