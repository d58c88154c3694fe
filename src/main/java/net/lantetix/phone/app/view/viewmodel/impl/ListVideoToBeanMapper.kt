/*
 * Suspend mapping function that turns a database ListVideoEntity into a video bean through
 * toVideoBean, typed loosely as Any?.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.database.entity.ListVideoEntity
import net.lantetix.phone.database.entity.toVideoBean

class ListVideoToBeanMapper : suspend (ListVideoEntity) -> Any? {

    override suspend fun invoke(entity: ListVideoEntity): Any? {
        return entity.toVideoBean()
    }
}
