@file:JvmName("MenuIdKt")

package net.lantetix.phone.common.menus

/**
 * 回傳此版本使用的選單編號 (線上版)
 *
 * @return 選單編號
 */
fun MenuId.getIdByFlavor(): Long {
    // Always returns online; beta and uat, even the Long.MIN_VALUE default, are never read.
    return online
}
