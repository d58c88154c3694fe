package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.common.adapterdata.AdapterData

data class SubscriptionBean(
    var id: Long,
    var title: String,
    var imageUrl: String,
    var dataType: Int,
    var label: String,
    var defaultImageRes: Int
) : AdapterData {

    // Captured once at construction; later changes to id do not affect it.
    override val identifier: Long = id

    /**
     * Follows dataType live, while identifier keeps the id given at construction.
     */
    override val adapterDataType: Int get() = dataType
}
