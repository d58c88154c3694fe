/*
 * Orders MemberRealTimeBean items by descending sort, so sorts 1, 3, 2 come out 3, 2, 1.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.model.data.bean.MemberRealTimeBean

class MemberCenterRealTimeSortComparator : Comparator<MemberRealTimeBean> {
    override fun compare(o1: MemberRealTimeBean, o2: MemberRealTimeBean): Int = compareValues(o2.sort, o1.sort)
}
