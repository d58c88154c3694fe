/*
 * Result states for a load: a video list, a subcategory bean, or an Error that carries no detail.
 */
package net.lantetix.phone.app.view.viewmodel

import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoBean

sealed class Status {
    data class VideoListLoaded(val list: List<VideoBean>) : Status()
    data class SubcategoryLoaded(val bean: SubcategoryBean) : Status()
    data object Error : Status()
}
