/*
 * Wraps a list of adapter items as one item whose type is supplied by the caller.
 */
package net.lantetix.phone.common.adapterdata

data class AdapterDataListBean(
    @AdapterData.Companion.Type
    private val dataType: Int,
    var data: List<AdapterData>
) : AdapterData {

    override val identifier: Long = 0L

    override val adapterDataType: @AdapterData.Companion.Type Int
        get() = dataType

    /**
     * The cast is unchecked here, so a wrong T fails later, where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any?> getBean() = data as T
}
