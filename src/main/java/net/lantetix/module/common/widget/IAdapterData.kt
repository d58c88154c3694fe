package net.lantetix.module.common.widget

/**
 * DESC: 作为列表资料的规范
 */
interface IAdapterData : IDiffDataHook {

    /**
     * 提供 layout 设定的类型
     */
    val adapterDataType: Int

    /**
     * 推荐用于返回列表资料
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getBean(): T = this as T
}
