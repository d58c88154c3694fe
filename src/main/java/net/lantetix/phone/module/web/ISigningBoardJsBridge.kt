package net.lantetix.phone.module.web

/**
 * Extends the base bridge, so one registered object exposes notifyBackEvent alongside all
 * IJsBridge calls.
 */
interface ISigningBoardJsBridge : IJsBridge {

    /**
     * @desc: Android -> js function
     * 返回上一頁, 給予網頁決定是否原地回首頁
     */
    fun notifyBackEvent()
}
