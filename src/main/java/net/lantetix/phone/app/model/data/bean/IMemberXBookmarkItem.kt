/*
 * Adds display fields (image, title, date, adult flag) to a bookmark and joins it with
 * IDiffDataHook.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.module.common.widget.IDiffDataHook

interface IMemberXBookmarkItem: IMemberXBookmark, IDiffDataHook {

    var img: String
    var title: String
    var date: Long
    var isAdult: Boolean
}
