/*
 * Gson model for one day's horoscope reading. Each property is a nullable String filled from the
 * JSON key named in its SerializedName, so a key missing from the response stays null. The Kotlin
 * names differ from the JSON keys, and the star-style index fields stay raw strings until
 * toHoroscope parses them.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class DailyHoroscopeRespVo {
    @SerializedName("luckyColor")
    var luckyColor: String? = null
    /**
     * Raw zodiac name; toHoroscope passes it to HoroscopeUtils.convertToZodiac.
     */
    @SerializedName("xingzuo")
    var zodiacName: String? = null
    @SerializedName("general")
    var generalLuck: String? = null
    @SerializedName("bargainingStar")
    var businessIndex: String? = null
    @SerializedName("careerStar")
    var studyWorkIndex: String? = null
    @SerializedName("emotionStar")
    var loveIndex: String? = null
    @SerializedName("wealthStar")
    var moneyLuckIndex: String? = null
    @SerializedName("luckyPosition")
    var luckyDirection: String? = null
    @SerializedName("luckyTime")
    var luckyTime: String? = null
    @SerializedName("dailyAdvice")
    var luckSummary: String? = null
    @SerializedName("generalStar")
    var generalIndex: String? = null
    @SerializedName("luckyFood")
    var luckyFood: String? = null
    @SerializedName("luckyNum")
    var luckyNumber: String? = null
    @SerializedName("healthStar")
    var healthIndex: String? = null
    @SerializedName("luckyDress")
    var luckyClothes: String? = null
    @SerializedName("emotion")
    var loveLuck: String? = null
}
