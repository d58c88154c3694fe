package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 主選單中每一個 **Tab**。
 *
 * 此型別之物件包含此 Tab 內含子選單。
 *
 * @see TabBean
 *
 * @property subMenu 此 Tab 內含子選單。
 */
@Parcelize
data class TabMenuBean(var subMenu: List<TabBean>) : Parcelable
