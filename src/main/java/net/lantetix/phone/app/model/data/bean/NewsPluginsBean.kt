/*
 * Holds a list of news styles alongside a list of plugin items.
 */
package net.lantetix.phone.app.model.data.bean

data class NewsPluginsBean(
    val newsStyle: List<NewsStyle>,
    val itemList: List<PluginItem>
)
