/*
 * Converts one ListVideoEntity into a video bean through the entity's toVideoBean extension.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.database.entity.ListVideoEntity
import net.lantetix.phone.database.entity.toVideoBean

class ListVideoToVideoBeanMapper(private val entity: ListVideoEntity) {
    operator fun invoke() =  entity.toVideoBean()
}
