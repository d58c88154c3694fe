/*
 * Carries one featured video banner's title, image, link and type as parcelable diff data.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import net.lantetix.module.common.widget.IDiffDataHook

@Parcelize
data class VideoFeaturedBannerBean(
    val title: String,
    val imageUrl: String,
    val link: String,
    val type: String
) : Parcelable, IDiffDataHook {
    /**
     * Fixed at 0 for every banner, whatever its fields.
     */
    override val identifier: Long
        get() = 0
}
