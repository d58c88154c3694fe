/*
 * One plugin entry: numeric type, title, position and replaceable adapter data.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.common.adapterdata.AdapterData

data class PluginItem(
    val type: Int,
    val title: String,
    val pos: Int,
    var data: AdapterData
)
