/*
 * Wraps a mutable loading state as an IWidgetItem; identifier 4 and adapter type 133 are fixed, so
 * equality compares only loadingState.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.widget.interfaces.IWidgetItem
import net.lantetix.phone.widget.interfaces.LoadingState

/**
 * 包裹著心理測驗函式的資料類別
 */
data class TarotWidgetBean(
    /**loading 的狀態 */
    override var loadingState: LoadingState
) : IWidgetItem {

    /**識別值 */
    override val identifier: Long = 4L

    override val adapterDataType: Int get() = 133

    /**
     * T is erased, so a mismatched T fails only at the caller.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> getBean(): T = this as T
}
