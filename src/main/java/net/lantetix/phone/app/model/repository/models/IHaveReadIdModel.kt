package net.lantetix.phone.app.model.repository.models

/**
 * 已讀記錄
 */
interface IHaveReadIdModel {
    fun isHaveRead(data: IHaveReadAccess): Boolean

    /**
     * Drops what the model holds; the default keeps nothing to drop.
     */
    fun release() = Unit

    /**
     * An item whose read state is kept by id, per kind.
     */
    interface IHaveReadAccess {
        val id: Long
        val identifier: Long
        val kind: Int get() = 0
    }
}

/**
 * A null model reads every item as unread.
 */
fun IHaveReadIdModel?.isHaveReadExt(data: IHaveReadIdModel.IHaveReadAccess): Boolean =
    this?.isHaveRead(data) ?: false
