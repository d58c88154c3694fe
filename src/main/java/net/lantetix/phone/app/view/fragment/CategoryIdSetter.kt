package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.app.model.data.requestvo.DmpReqVo

/**
 * Category id setter.
 *
 * @property category The [DmpReqVo.Page.Category] instance to set.
 * @property index Which fragment this setter belongs to; every variant sets the id the same way.
 */
internal class CategoryIdSetter(private val category: DmpReqVo.Page.Category, private val index: Int) : (String) -> Unit {

    /**
     * Overwrites any earlier id. The index takes no part in the write, so every instance changes
     * the shared category the same way.
     */
    override fun invoke(id: String) {
        category.id = id
    }
}
