package net.lantetix.phone.app.model.repository.models.impl

import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel
import org.koin.core.annotation.Factory

@Factory(binds = [])
class HaveReadIdModel : IHaveReadIdModel {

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
    fun setIds(ids: HashSet<Long>) {
        readIds = ids
    }

    /**
     * Forgets every read id, so all ids read as unread again.
     */
    override fun release() {
        readIds = HashSet()
    }
}
