/*
 * Models one adapter row of title/url pairs, identified by its position and always reporting type
 * 118.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import net.lantetix.phone.common.adapterdata.AdapterData

data class MemberCenterRealTimeBean(
    val position: Long,
    var infoList: List<MemberCenterRealTimeBean.RealTimeInfoBean>
) : AdapterData {

    data class RealTimeInfoBean(
        val title: String,
        val url: String
    )

    override val identifier: Long
        get() = position

    override val adapterDataType: Int get() {
        return 118
    }
}
