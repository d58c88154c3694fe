/*
 * Start and stop hooks for visibility tracking, both defaulting to no-ops.
 */
package net.lantetix.phone.module.delegate

/**
 * 開始與停止監聽畫面是否對使用者可見的接口
 */
interface IUserVisibleListener {
    fun observe() {}
    fun remove() {}
}
