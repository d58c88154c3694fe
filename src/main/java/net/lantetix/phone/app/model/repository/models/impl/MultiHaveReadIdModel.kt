/*
 * Keeps one HaveReadIdModel per read kind and routes each read check to the model for the item's
 * kind.
 */
package net.lantetix.phone.app.model.repository.models.impl

import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel
import net.lantetix.phone.app.model.repository.models.isHaveReadExt
import org.koin.core.annotation.Factory
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * 同時維護多個已讀記錄的實作。
 */
@Factory(binds = [])
class MultiHaveReadIdModel : IHaveReadIdModel, KoinComponent {

    private val modelMap = HashMap<Int, HaveReadIdModel>()

    override fun isHaveRead(data: IHaveReadIdModel.IHaveReadAccess): Boolean {
        // A kind with no ids set yet looks up null, and the nullable extension decides the answer.
        return modelMap[data.kind].isHaveReadExt(data)
    }

    fun setIds(haveReadKind: Int, ids: HashSet<Long>) {
        modelMap.getOrPut(haveReadKind) {
            get<HaveReadIdModel>()
        }.setIds(ids)
    }


}
