/*
 * Carries one real-time item's display data (type, title, colors, link, picture count, adult
 * flag), with parcelling generated by the Parcelize plugin.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import androidx.annotation.ColorInt
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

import net.lantetix.module.common.widget.IDiffDataHook

@Parcelize
data class RealTimeBean(
        var type: String,
        var title: String,
        @ColorInt
        var backgroundColor: Int,
        @ColorInt
        var fontColor: Int,
        var id: Long,
        var url: String,
        var pics: Int,
        var isAdult: Boolean
) : Parcelable, IDiffDataHook {

    /**
     * Left out of the parcel, and recomputed from the restored id when the bean is rebuilt through
     * its constructor.
     */
    @IgnoredOnParcel
    override val identifier = id

}
