/*
 * Holds one monthly horoscope as raw strings from the response, pairing each *Star rating with its
 * text; none of the fields default, so absent keys stay null.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class MonthlyHoroscopeRespVo {
    /**
     * Raw sign name, turned into a zodiac value by toHoroscope.
     */
    @SerializedName("xingzuo")
    var zodiacName: String? = null
    @SerializedName("generalStar")
    var generalIndex: String? = null
    @SerializedName("general")
    var generalLuck: String? = null
    @SerializedName("emotionStar")
    var loveIndex: String? = null
    @SerializedName("emotion")
    var loveLuck: String? = null
    @SerializedName("wealthStar")
    var moneyLuckIndex: String? = null
    @SerializedName("wealth")
    var moneyLuck: String? = null
    @SerializedName("careerStar")
    var studyWorkIndex: String? = null
    @SerializedName("career")
    var studyWorkLuck: String? = null
    @SerializedName("healthStar")
    var healthIndex: String? = null
    @SerializedName("health")
    var healthLuck: String? = null
    /**
     * Passed through unchanged to HoroscopeBean.
     */
    @SerializedName("decompression")
    var decompression: String? = null
}
