/*
 * Callback for list events that don't come from list items. onClick must be implemented, while
 * onRequest does nothing by default.
 */
package net.lantetix.phone.widget.recyclerview.listener

import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.requestevent.MainListRequestEvent

/**
 * Description: 非 ListItem 控制主列表更新及設定
 */
interface IMainListEventListener {
    fun onClick(clickEvent: MainListClickEvent)

    fun onRequest(reqEvent: MainListRequestEvent) {}
}
