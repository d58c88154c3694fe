/*
 * Base for response objects, holding a return code and message. A null code reads as 0. Once
 * inactiveShown() is called on an instance, getReturnCode() also reports -3 as 0, and the flag is
 * never cleared.
 */
package net.lantetix.phone.app.model.data.responsevo

/**
 * 各種返回VO的基礎Bean
 *
 */

@Suppress("RedundantVisibilityModifier")
open class BaseRespVo {

    private var rtnCode: Int? = null

    private fun getRtnCode(): Int? {
        return rtnCode ?: 0
    }

    // 已顯示停用提示時，-3 視為成功
    fun getReturnCode(): Int {
        // For example, rtnCode -3 returns -3 until inactiveShown(), then 0; a missing rtnCode
        // returns 0 either way.
        return if (getRtnCode() == -3 && mIsInactiveDialogShown) {
            0
        } else {
            getRtnCode()!!
        }
    }

    private var rtnMsg: String? = null

    fun getRtnMsg(): String? {
        return rtnMsg ?: ""
    }

    fun setRtnMsg(rtnMsg: String?) {
        this.rtnMsg = rtnMsg
    }

    private var mIsInactiveDialogShown: Boolean = false

    fun inactiveShown() {
        mIsInactiveDialogShown = true
    }

    override fun toString(): String {
        return "BaseRespVo{" +
                "rtnCode=" + getRtnCode() +
                ", rtnMsg='" + getRtnMsg() + '\'' +
                '}'
    }
}
