/*
 * Holds the display data for one settings row, covering a switch preference and login profile
 * fields, and gives a diff identifier taken from the title resource.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.module.common.interfaces.IEtBasePreference
import net.lantetix.module.common.widget.IDiffDataHook

/**
 * 設定項目的顯示物件
 */
data class SettingItemBean(
    var itemType: Int,
    var titleResId: Int,
    var subtitle: String,
    var itemEnabled: Boolean,
    var subtitleEditable: Boolean,
    var groupType: GroupType,
    var switchEditor: IEtBasePreference.IEditor?,
    var switchPrefKey: String,
    var switchPrefDefValue: Boolean,
    var settingIndex: Int,
    var isLogin: Boolean,
    var avatarUrl: String,
    var nickname: String,
    var hasNextPage: Boolean
) : IDiffDataHook {
    /**
     * Computed once at construction, so a later change to titleResId leaves the identifier
     * unchanged, and rows sharing a title resource share an identifier.
     */
    override val identifier: Long = titleResId.toLong()

    /**
     * Sets the editor, key and default value together.
     */
    fun setSwitchPref(editor: IEtBasePreference.IEditor, key: String, defValue: Boolean) {
        switchEditor = editor
        switchPrefKey = key
        switchPrefDefValue = defValue
    }

    enum class GroupType {
        MEMBER,
        PUSH,
        OTHERS
    }
}
