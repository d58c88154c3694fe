/*
 * A user-chosen channel with a drawable frame and title, serializable and exposing an identifier
 * for diffing.
 */
package net.lantetix.phone.app.model.data.bean

import androidx.annotation.DrawableRes
import net.lantetix.module.common.widget.IDiffDataHook
import java.io.Serializable

/**
 * 使用者設定頻道
 */
data class FavoriteChannelBean(
    var id: Long,
    @DrawableRes
    var frameResId: Int,
    var title: String
) : Serializable, IDiffDataHook {
    /**
     * Copied from id once at construction, so reassigning id later leaves identifier unchanged.
     */
    override val identifier = id
}
