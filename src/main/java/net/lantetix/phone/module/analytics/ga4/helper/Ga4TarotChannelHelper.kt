/*
 * Sends GA4 screens and events for the tarot widget and for news-list actions. The constructor
 * keeps the activity, and both screen methods use it. Hot comment and plugin events pass straight
 * through to Ga4CommonNewsList. The other methods call Ga4Tracker directly: screens use a path
 * starting with widget and 塔羅占卜, and tarot events go under the event name widget.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.app.model.state.TarotType
import net.lantetix.phone.kotlin.extension.toParamsActionIdOf
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.kotlin.extension.toParamsPathOf
import net.lantetix.phone.kotlin.extension.toParamsTitleOf
import net.lantetix.phone.module.analytics.ga4.Ga4SourcePlugin
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.module.analytics.ga4.common.Ga4CommonNewsList
import net.lantetix.phone.utils.GaUtils

class Ga4TarotChannelHelper(val activity: FragmentActivity) {

    fun logEventHotComment(newsId: Long, msg: String, newsTitle: String) =
            Ga4CommonNewsList.logEventHotComment(newsId, msg, newsTitle)

    fun logEventPlugin(source: Ga4SourcePlugin, pluginTitle: String, channelName: String) =
            Ga4CommonNewsList.logEventPlugin(source, pluginTitle, channelName)

    /**
     * coverageTitle gets 專題 appended and is sent as the title parameter of more_btn.
     */
    fun logEventNewsListMoreBtn(coverageTitle: String) =
            Ga4Tracker.logEvent("more_btn", "${coverageTitle}專題".toParamsTitleOf())


    /**
     * ga4 widget tarot
     * [TarotType.Unselected] 今日運勢大卡
     * [TarotType.Love] 愛情事業人際大卡
     * [TarotType.Career] 愛情事業人際大卡
     * [TarotType.Relationship] 愛情事業人際大卡
     */
    fun logScreenBigCard(type: TarotType) {
        // The when has no else branch, so a new TarotType value stops this from compiling until it
        // is mapped. Love, Career and Relationship share one title, so this screen does not tell
        // them apart.
        val title = when(type){
            TarotType.Unselected -> "今日運勢大卡"
            TarotType.Love, TarotType.Career, TarotType.Relationship -> "愛情事業人際大卡"
        }
        val path = GaUtils.buildPath("widget", "塔羅占卜", title)!!
        Ga4Tracker.logCurrentScreen(activity, path)
    }

    /**
     * ga4 widget tarot
     * 選牌後結果頁面
     */
    fun logScreenBigCardResult() {
        // The result screen has one fixed path whatever type was chosen.
        val path = GaUtils.buildPath("widget", "塔羅占卜", "選牌後結果")!!
        Ga4Tracker.logCurrentScreen(activity, path)
    }

    /**
     * ga4 widget tarot
     * 再算一次 & 算其他
     */
    fun logEventResultBtn(playAgain: Boolean) {
        // playAgain picks the button label, which is sent as the action id under the fixed name
        // tarot_resultbtn.
        val name = if (playAgain) "再算一次" else "算其他"
        Ga4Tracker.logEvent("widget",
            "tarot_resultbtn".toParamsNameOf(),
            name.toParamsActionIdOf(),
        )
    }

    /**
     * ga4 widget tarot
     */
    fun logEventQuestion(question: String) {
        // The question text goes out as the path parameter without a validGa4ParamOrNone step.
        Ga4Tracker.logEvent("widget", "tarot_question".toParamsNameOf(), question.toParamsPathOf())
    }
}
