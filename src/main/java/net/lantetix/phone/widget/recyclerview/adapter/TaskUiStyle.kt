/*
 * Two singleton styles selecting member center or task list rendering for task holders.
 */
package net.lantetix.phone.widget.recyclerview.adapter

sealed class TaskUiStyle {

    /**
     * 提供至會員中心使用
     * */
    data object MemberCenter : TaskUiStyle()

    /**
     * 提供至任務列表頁使用
     * */
    data object TaskList : TaskUiStyle()
}
