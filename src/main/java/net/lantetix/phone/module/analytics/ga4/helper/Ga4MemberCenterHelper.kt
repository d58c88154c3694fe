/*
 * Records analytics for the member center through Ga4Tracker. One method logs the plain screen
 * view, and the campaign banner method logs a screen named by a path from GaUtils.buildPath. The
 * other methods log click events, most of them through logMemberEvent, which fixes the category to
 * "member" and forwards Pair parameters built by toParamsNameOf and, when a task, tab or shortcut
 * name applies, by toParamsPathOf. The class holds no state, so its methods can be called in any
 * order on any instance. The two task methods map a numeric task state to an event name and log
 * nothing for states they do not handle.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

@StabilityInferred(parameters = 1)
class Ga4MemberCenterHelper {

    /**
     * Forwards the pairs unchanged as a spread vararg, so each caller decides how many parameters
     * an event carries; every caller here passes one or two.
     */
    private fun logMemberEvent(vararg pairs: Pair<String, String>) {
        Ga4Tracker.logEvent("member", *pairs)
    }

    /**
     * 會員中心 -> 螢幕
     */
    fun logScreenMemberCenter(activity: FragmentActivity) {
        Ga4Tracker.logCurrentScreen(activity, "會員中心")
    }

    /**
     * 會員中心 -> 螢幕 -> 活動Banner
     */
    fun logScreenCampaign(activity: FragmentActivity, campaignTitle: String) {
        // buildPath returns a nullable value, and the non-null assertion throws
        // NullPointerException if it yields null for this title, so a screen is never logged
        // without a name.
        Ga4Tracker.logCurrentScreen(activity, GaUtils.buildPath("會員中心活動Banner", campaignTitle)!!)
    }

    /**
     * 會員中心 -> 單次任務彈跳 -> 確認生日
     */
    fun logEventConfirmBirth() {
        logMemberEvent(
            "HB_confirmbtn".toParamsNameOf()
        )
    }

    /**
     * 會員中心 -> 單次任務彈跳 -> 確認邀請碼
     */
    fun logEventConfirmInviteCode() {
        logMemberEvent(
            "MGM_confirmbtn".toParamsNameOf()
        )
    }

    /**
     * 會員中心 -> 單次任務彈跳 -> 全部任務
     */
    fun logEventAllInviteCode() {
        logMemberEvent(
            "MGM_allbtn".toParamsNameOf()
        )
    }

    /**
     * 會員中心 -> 單次任務彈跳 -> 輸入邀請碼
     */
    fun logEventInputInviteCode() {
        logMemberEvent(
            "MGM_inputbtn".toParamsNameOf()
        )
    }

    /**
     * 會員中心 -> 單次任務彈跳 -> 分享邀請碼
     */
    fun logEventShareInviteCode() {
        logMemberEvent(
            "MGM_sharebtn".toParamsNameOf()
        )
    }

    /**
     * 會員中心 -> block -> 更多
     */
    fun logEventBlockMoreBtn(tabName: String) {
        // The path nests tabName under the member center and "更多" segments, so the same button
        // click is told apart per tab.
        logMemberEvent(
            "block_morebtn".toParamsNameOf(),
            GaUtils.buildPath("會員中心", "更多", tabName)!!.toParamsPathOf()
        )
    }

    /**
     * 會員中心 -> 每日查詢
     */
    fun logEventDailyCheck() {
        logMemberEvent(
            "daily_check".toParamsNameOf()
        )
    }

    /**
     * 會員中心 -> 已登入 -> 每日任務 -> 領取
     * 會員中心 -> 未登入 -> 每日任務 -> 玩任務(已完成) -> 領取
     */
    fun logEventDailyTask(taskName: String, taskState: Int, percentComplete: Int) {
        // Maps the state to an event name, and a return inside a branch leaves the method before
        // anything is logged. States -1 and 0 log "dailytask_finish_login" only when
        // percentComplete is exactly 0. For example, state 0 with 0 percent logs it, while state 0
        // with 40 percent logs nothing. State 1 logs "dailytask_get" whatever the percentage, and
        // any other state, such as 2, logs nothing.
        val eventName = when (taskState) {
            -1, 0 -> {
                if (percentComplete == 0) {
                    "dailytask_finish_login"
                } else {
                    return
                }
            }
            1 -> {
                "dailytask_get"
            }
            else -> {
                return
            }
        }
        // Both reachable event names share one parameter layout: the chosen name plus taskName as
        // the path.
        logMemberEvent(
            eventName.toParamsNameOf(),
            taskName.toParamsPathOf()
        )
    }

    /**
     * 會員中心 -> 未登入 -> 每日任務 -> 玩任務(未完成) -> 登入
     */
    fun logEventDailyTaskFinishNotLogin(taskName: String) {
        // Kept apart from logEventDailyTask because this case has no state to branch on; the task
        // name travels as the path parameter.
        logMemberEvent(
            "dailytask_finish_notlogin".toParamsNameOf(),
            taskName.toParamsPathOf()
        )
    }

    /**
     * 會員中心 -> 寶箱獎勵
     */
    fun logEventTreasure() {
        logMemberEvent(
            "treasure".toParamsNameOf()
        )
    }

    /**
     * 會員中心 -> 每日簽到
     */
    fun logEventDailySign() {
        // Unlike the other events here, this one bypasses logMemberEvent and is filed under the
        // "popup" category, with a path of the member center plus "memberbtn".
        Ga4Tracker.logEvent(
            "popup",
            "memberbtn".toParamsNameOf(),
            GaUtils.buildPath("會員中心", "memberbtn")!!.toParamsPathOf()
        )
    }

    /**
     * 會員中心 -> 經驗值登入
     */
    fun logEventPointLogin() {
        logMemberEvent(
            "point_login".toParamsNameOf()
        )
    }

    /**
     * 會員中心 -> 經驗值未登入
     */
    fun logEventPointNotLogin() {
        logMemberEvent(
            "point_notlogin".toParamsNameOf()
        )
    }

    /**
     * 會員中心 -> 帳號管理
     */
    fun logEventIDLogin() {
        logMemberEvent(
            "id_login".toParamsNameOf()
        )
    }

    /**
     * 會員中心 -> 帳號管理(未登入)
     */
    fun logEventIdNotLogin() {
        logMemberEvent(
            "id_notlogin".toParamsNameOf()
        )
    }

    /**
     * 會員中心 -> 個人化登入
     */
    fun logEventPictureLogin() {
        logMemberEvent(
            "picture_login".toParamsNameOf()
        )
    }

    /**
     * 會員中心 -> 個人化未登入
     */
    fun logEventPictureNotLogin() {
        logMemberEvent(
            "picture_notlogin".toParamsNameOf()
        )
    }

    /**
     * 會員中心 -> 收藏夾登入
     */
    fun logEventSaveLogin() {
        logMemberEvent(
            "save_login".toParamsNameOf()
        )
    }

    /**
     * 會員中心 -> 收藏夾未登入
     */
    fun logEventSaveNotLogin() {
        logMemberEvent(
            "save_notlogin".toParamsNameOf()
        )
    }

    /**
     * 會員中心 -> 優惠券
     */
    fun logEventCouponAll() {
        logMemberEvent(
            "coupon_all".toParamsNameOf()
        )
    }

    /**
     * 會員中心 -> 常見問題
     */
    fun logEventFAQ() {
        logMemberEvent(
            "FAQ".toParamsNameOf()
        )
    }

    /**
     * 會員中心 -> 註冊新手任務 -> 玩任務(已完成) -> 領取
     * 會員中心 -> 註冊新手任務 -> 玩任務
     */
    fun logEventNewTask(taskName: String, taskState: Int) {
        // States -1 and 0 both log "newtask_finish_login" with no percentage check, unlike
        // logEventDailyTask. State 1 logs "newtask_get", and any other state returns without
        // logging.
        val eventName = when(taskState) {
            -1, 0 -> {
                "newtask_finish_login"
            }
            1 -> {
                "newtask_get"
            }
            else -> {
                return
            }
        }
        logMemberEvent(
            eventName.toParamsNameOf(),
            taskName.toParamsPathOf()
        )
    }

    /**
     * 會員中心 -> 註冊新手任務 -> 玩任務(未完成)
     */
    fun logEventNewTaskFinishNotLogin(taskName: String) {
        logMemberEvent(
            "newtask_finish_notlogin".toParamsNameOf(),
            taskName.toParamsPathOf()
        )
    }

    /**
     * 會員中心 -> 平台捷徑
     */
    fun logEventShortcut(shortcutName: String) {
        // The shortcut name is appended under a fixed "shortcut" segment, and a null result from
        // buildPath throws at the non-null assertion.
        logMemberEvent(
            "shortcut".toParamsNameOf(),
            GaUtils.buildPath("shortcut", shortcutName)!!.toParamsPathOf()
        )
    }

    /**
     * 會員中心 -> 展開會員卡 -> 刷新
     */
    fun logEventCardRefresh() {
        logMemberEvent(
            "membercard_refresh".toParamsNameOf()
        )
    }

    /**
     * 會員中心 -> 查看站務
     */
    fun logEventSite() {
        logMemberEvent(
            "site".toParamsNameOf()
        )
    }

}
