/*
 * Prepares list data for display by merging configuration with content. mergeWithAds fills each ad
 * slot in a plugin list with the next ad in order and drops slots left without one.
 * mergeWithNewsStyles hands out style types to consecutive news items in runs set by each style's
 * row count. Both change the objects passed in: ads get a position, slots get data, news items get
 * a style.
 */
package net.lantetix.phone.utils

import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.NewsStyle
import net.lantetix.phone.app.model.data.bean.PluginItem

object NewsPluginUtil {

    fun mergeWithAds(pluginItems: List<PluginItem>, listAds: List<AdBean>) :List<PluginItem> {
        val newData = arrayListOf<PluginItem>()
        var listAdIndex: Int = 0
        for (data: PluginItem in pluginItems) {    //config本身代表的插入廣告data，這邊用廣告data插入
            var pluginItem: PluginItem? = data
            // Example: types [1, 8, 8, 1] with one ad give [1, 8, 1]. The first slot gets the ad,
            // with the ad's position set to the slot's pos; the second slot is dropped. Ads beyond
            // the number of slots are ignored.
            if (data.type == 8) {
                listAds.getOrNull(listAdIndex)?.let {
                    it.position = data.pos
                    data.data = it
                    listAdIndex++
                } ?: run{
                    // No ad is left for this slot, so the slot is left out of the result.
                    pluginItem = null
                }
            }
            pluginItem?.let { newData.add(it) }
        }
        return newData
    }

    /**
     * Example: styles (type 2, rows 2), (type 5, rows 0), (type 3, rows 1) on four news items.
     * Items 0 and 1 get 2, item 2 gets 3, and item 3 keeps its old newsStyle. The same list
     * instance is returned.
     */
    fun mergeWithNewsStyles(newsList : List<NewsItemBean>, newsStyleList : List<NewsStyle>) :List<NewsItemBean>{
        // Styles with zero or negative rows are skipped entirely.
        val finalStyles: List<NewsStyle> = newsStyleList.filter { it.rows > 0 }
        var stylesIndex: Int = 0
        var styleType: Int = 0
        var styleRows: Int = 0
        var i: Int = 0
        while (true) {
            if (styleRows < 0 || i >= newsList.size) {
                break
            }
            // When the current run is used up the next style starts; once the styles run out, the
            // loop ends.
            if (styleRows == 0) {
                if (stylesIndex >= finalStyles.size) {
                    break
                }
                val item = finalStyles[stylesIndex]
                stylesIndex++
                styleRows = item.rows
                styleType = item.type
            }
            if (styleRows > 0) {
                newsList[i].newsStyle = styleType
                styleRows--
                i++
            }
        }
        return newsList
    }

}
