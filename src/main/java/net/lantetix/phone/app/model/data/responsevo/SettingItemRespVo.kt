/*
 * Holds the data for one settings row and converts it to a SettingItemBean. Every nullable
 * property except switchEditor has a getter that supplies a default. As a result, the !! checks in
 * toSettingItem work on non-null values, and an object with no fields set still converts.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.interfaces.IEtBasePreference
import net.lantetix.phone.app.model.data.bean.SettingItemBean

class SettingItemRespVo {
    /**
     * An unset title reads as Integer.MIN_VALUE rather than 0.
     */
    var titleResId: Int? = null
        get() = field ?: Integer.MIN_VALUE

    var subtitle: String? = null
        get() = field ?: ""

    var subtitleEditable: Boolean = false

    var itemType: Int? = null
        get() = field ?: 0

    var settingIndex: Int? = null
        get() = field ?: 0

    var groupType: SettingItemBean.GroupType? = null
        get() = field ?: SettingItemBean.GroupType.OTHERS

    /**
     * Defaults to true, unlike the other nullable Booleans here, which default to false.
     */
    var itemEnabled: Boolean? = null
        get() = field ?: true

    var switchPrefKey: String? = null
        get() = field ?: ""

    /**
     * Has no default, so it is passed to SettingItemBean as null when unset.
     */
    var switchEditor: IEtBasePreference.IEditor? = null

    var switchPrefDefValue: Boolean? = null
        get() = field ?: false

    var nickname: String? = null
        get() = field ?: ""
    var avatarUrl: String? = null
        get() = field ?: ""
    var hasNextPage: Boolean = false
    var isLogin: Boolean? = null
        get() = field ?: false
}

/**
 * 目前實體類別資料的轉換為對應的 [SettingItemBean]
 *
 * @receiver 目前的資料實體類別
 * @return 對應的 [SettingItemBean] 類別
 */
fun SettingItemRespVo.toSettingItem() = SettingItemBean(
    itemType!!,
    titleResId!!,
    subtitle!!,
    itemEnabled!!,
    subtitleEditable,
    groupType!!,
    switchEditor,
    switchPrefKey!!,
    switchPrefDefValue!!,
    settingIndex!!,
    isLogin!!,
    avatarUrl!!,
    nickname!!,
    hasNextPage
)
