/*
 * Wraps another adapter item with a mutable predictPosition and passes its type, bean and
 * identifier through to the wrapped data.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.module.common.widget.IAdapterData

/**
 * Equality covers both the wrapped data and predictPosition.
 */
data class ExtraAdapterDataBean(
        val data: IAdapterData,
        var predictPosition: Int): IAdapterData {

    override val adapterDataType: Int
        get() = data.adapterDataType

    override fun <T> getBean(): T = data.getBean()

    override val identifier: Long
        get() = data.identifier

}
