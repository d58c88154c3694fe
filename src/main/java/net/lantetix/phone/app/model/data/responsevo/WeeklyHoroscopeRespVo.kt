/*
 * Holds one weekly horoscope entry as Gson fills it from JSON, with @SerializedName binding each
 * Kotlin property to its wire key so the two names can differ. Every property is a nullable String
 * defaulting to null, so a key missing from the response leaves null instead of failing, and even
 * the star values stay text until toHoroscope converts them.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class WeeklyHoroscopeRespVo {

    @SerializedName("xingzuo")
    var zodiacName: String? = null // 星座名稱

    @SerializedName("summary")
    var weeklySummary: String? = null // 摘要

    @SerializedName("generalStar")
    var generalIndex: String? = null // 接收可轉換成星等指數的數值

    @SerializedName("general")
    var generalLuck: String? = null // 總運勢

    @SerializedName("generalBestDay")
    var bestDay: String? = null // 運勢最佳日

    /**
     * bestTheme and worstTheme end up in weeklyBestZodiacCapacity and weeklyWorstZodiacCapacity of
     * HoroscopeBean.
     */
    @SerializedName("bestTheme")
    var bestLuck: String? = null // 接收最強星座

    @SerializedName("worstTheme")
    var luckReminder: String? = null // 接收幸運提醒星座

    @SerializedName("careerStar")
    var studyWorkIndex: String? = null // 接收事業可轉換成星等指數的數值

    @SerializedName("career")
    var studyWorkLuck: String? = null // 事業學業運勢

    @SerializedName("careerBestDay")
    var studyWorkBestDay: String? = null // 事業最佳日

    @SerializedName("emotionStar")
    var loveIndex: String? = null // 愛情可轉換成星等指數的數值

    @SerializedName("emotion")
    var loveLuck: String? = null // 愛情運勢

    @SerializedName("emotionBestDay")
    var loveBestDay: String? = null // 戀愛最佳日

    @SerializedName("singleEmotion")
    var singleLoveLuck: String? = null // 單身運勢

    @SerializedName("wealthStar")
    var moneyLuckIndex: String? = null // 財運接收可轉換成星等指數的數值

    @SerializedName("wealth")
    var moneyLuck: String? = null // 財運運勢

    @SerializedName("wealthBestDay")
    var moneyBestDay: String? = null // 投資最佳日

    @SerializedName("comment")
    var weeklyReminder: String? = null // 週提醒
}
