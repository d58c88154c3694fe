package net.lantetix.phone.app.model.repository.models.impl

import net.lantetix.phone.app.model.data.bean.HaveReadBean
import net.lantetix.phone.app.model.data.bean.HaveReadBeanFactory
import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel
import org.koin.core.annotation.Factory
import java.util.Observable

/**
 * Observers hear of a change only when setId/setIds are called with notify = true.
 */
@Factory(binds = [])
class HaveReadIdModel : Observable(), IHaveReadIdModel {

    /**
     * Empty until setIds is called, so every id reads as unread.
     */
    private var readIds: HashSet<Long> = HashSet()

    override fun isHaveRead(data: IHaveReadIdModel.IHaveReadAccess): Boolean {
        return readIds.contains(data.id)
    }

    /**
     * Keeps the given set itself, not a copy, so later changes to it show in isHaveRead.
     */
    fun setIds(ids: HashSet<Long>, notify: Boolean = false) {
        readIds = ids
        if (notify) notifyHaveReadChanged()
    }

    /**
     * Marks one id as read.
     */
    fun setId(id: Long, notify: Boolean = false) {
        readIds.add(id)
        if (notify) notifyHaveReadChanged()
    }

    /**
     * Copies the read state of the item into it.
     */
    fun bindHaveRead(data: IHaveReadAccess) {
        data.isHaveRead = isHaveRead(data)
    }

    private fun notifyHaveReadChanged() {
        setChanged()
        notifyObservers()
    }

    /**
     * Forgets every read id, so all ids read as unread again.
     */
    override fun release() {
        readIds = HashSet()
    }

    /**
     * An item that keeps its own read state.
     */
    interface IHaveReadAccess : IHaveReadIdModel.IHaveReadAccess {
        var isHaveRead: Boolean

        /** 已讀記錄用的 bean */
        fun getHaveReadBean(): HaveReadBean = HaveReadBeanFactory.create(this)
    }
}
