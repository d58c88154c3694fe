package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.database.entity.ListVideoEntity
import net.lantetix.phone.database.entity.toVideoBean

/**
 * 將 [ListVideoEntity] 轉換為 [VideoBean]
 */
internal suspend inline fun mapListVideoEntity(
    bean: ListVideoEntity
): IAdapterData = bean.toVideoBean()
