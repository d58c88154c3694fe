/*
 * Turns shortcut responses into menu campaign beans and groups them into pages sized by the
 * member-center grid, with each page tagged by its index.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.widget.GridPagerStyle
import net.lantetix.phone.widget.recyclerview.viewholder.CampaignCellListBean
import kotlin.math.min

fun List<MemberCenterShortcutRespVo>.toCampaignCellList(): List<CampaignCellListBean> {
    val pageSize = GridPagerStyle.MemberCenter.let { it.rowCount * it.columnCount }

    val newCampaignCellList = mutableListOf<CampaignCellListBean>()
    // Ceiling division: with a page size of 8, 10 items give 2 pages, and an empty list gives no
    // pages.
    val pageCount = if (size % pageSize == 0) (size / pageSize) else ((size / pageSize) + 1)
    repeat(pageCount) { index ->
        val fromIndex = index * pageSize
        // The last page is clipped to the end of the list, for example items 8 until 10.
        val toIndex = min((index + 1) * pageSize, size)
        val subList = subList(fromIndex, toIndex)
        val cellList = subList.map { it.toMenuCampaign() }
        newCampaignCellList.add(
                CampaignCellListBean(
                        index,
                        cellList
                )
        )
    }
    return newCampaignCellList
}

/**
 * 將後端資料[MemberCenterShortcutRespVo]轉成可畫面直接顯示的內容
 * @return 經過轉換好可以畫面直接顯示的內容
 */
fun MemberCenterShortcutRespVo.toMenuCampaign(): MenuCampaignBean {
    // The getters supply defaults, so these !! assertions never throw.
    return MenuCampaignBean(id!!, type!!, 0, title!!, false, url!!, true, "", img!!)
}
