/*
 * Builds a read-record bean from any readable item, copying its kind and id.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel

/**
 * 由已讀項目產生已讀記錄 bean
 */
object HaveReadBeanFactory {
    fun create(data: IHaveReadIdModel.IHaveReadAccess): HaveReadBean = HaveReadBean(data.kind, data.id)
}
