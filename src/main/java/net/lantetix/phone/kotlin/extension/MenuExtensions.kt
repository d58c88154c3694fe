/*
 * Adds one action item to a Menu per call, each with its own fixed resource id, a title and an
 * icon, always shown as an action.
 */
package net.lantetix.phone.kotlin.extension

import android.content.Context
import android.view.Menu
import android.view.MenuItem
import androidx.annotation.DrawableRes
import net.lantetix.phone.R

/**
 * 新增字體大小選項
 *
 * @param context [Context]
 */
fun Menu.addFontSizeMenu(context: Context) {
    // Menu.NONE for group and order leaves the item in no group, placed in the order it was added.
    val menuItem = add(
        Menu.NONE,
        R.id.et_action_font_size,
        Menu.NONE,
        context.resources.getString(R.string.generic_settings_font_size)
    )
    menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    menuItem.setIcon(R.drawable.main_ic_menu_dark_font_size)
}

/**
 * 新增關閉選項
 *
 * @param drawableRes 圖示
 */
fun Menu.addCloseMenu(@DrawableRes drawableRes: Int) {
    // Unlike the other two menus, the title comes from a resource id directly and the icon from
    // the caller.
    val menuItem = add(
        Menu.NONE,
        R.id.et_action_fans_page_close,
        Menu.NONE,
        R.string.empty
    )
    menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    menuItem.setIcon(drawableRes)
}

/**
 * 新增語音新聞選項
 *
 * @param context [Context]
 */
fun Menu.addVoiceNewsMenu(context: Context) {
    val menuItem = add(
        Menu.NONE,
        R.id.et_action_voice_news,
        Menu.NONE,
        context.resources.getString(R.string.voice_news)
    )
    menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    menuItem.setIcon(R.drawable.main_ic_earphone)
}
