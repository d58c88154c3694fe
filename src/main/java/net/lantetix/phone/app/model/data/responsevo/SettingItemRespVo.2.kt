package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.SettingItemBean

/**
 * 目前實體類別資料的轉換為對應的 [SettingItemBean]
 *
 * @receiver 目前的資料實體類別
 * @return 對應的 [SettingItemBean] 類別
 */
fun SettingItemRespVo.toSettingItem() = SettingItemBean(
    itemType = itemType!!,
    titleRes = titleResId!!,
    subtitle = subtitle!!,
    itemEnable = itemEnabled!!,
    subtitleEditable = subtitleEditable,
    groupType = groupType!!,
    switchEditor = switchEditor,
    switchPrefKey = switchPrefKey!!,
    switchPrefDefValue = switchPrefDefValue!!,
    settingIndex = settingIndex!!,
    isLogin = isLogin!!,
    avatarUrl = avatarUrl!!,
    nickname = nickname!!,
    hasNextPage = hasNextPage
)
