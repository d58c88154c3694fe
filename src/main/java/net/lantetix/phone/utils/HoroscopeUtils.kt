/*
 * Builds horoscope display data and picks the zodiac sign to show. Row maps pair string resource
 * IDs with HoroscopeBean values for four layouts chosen by an integer type, and placeholder maps
 * stand in when data is missing. getHoroscopeStatus reads the login state and the birth month and
 * day through EtProvider.memberX. It then either derives the sign from the birth date or picks a
 * random sign and adds an explanatory message. convertToZodiac maps the first two characters of a
 * text sign name to a Zodiac value.
 */
package net.lantetix.phone.utils

import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.HoroscopeBean
import net.lantetix.phone.app.model.state.HoroscopeStatus
import net.lantetix.phone.app.model.state.Zodiac
import net.lantetix.phone.common.etprovider.EtProvider

object HoroscopeUtils {
    /**
     * Type picks the layout: type 0 has 11 rows, type 1 has 13, type 2 has 9 and type 3 has 4, and
     * any other type gets the placeholder map. A null bean still yields every key, each with a
     * null value. mapOf keeps insertion order, so the listing order here is the row order.
     */
    fun getRowViewList(type: Int, bean: HoroscopeBean?): Map<Int, Any?> = when(type) {
        0 -> {
            mapOf(
                    R.string.horoscope_love_index        to bean?.loveStarIndex,
                    R.string.horoscope_business_index    to bean?.businessStarIndex,
                    R.string.horoscope_study_work_index  to bean?.workStarIndex,
                    R.string.horoscope_money_luck_index  to bean?.moneyStarIndex,
                    R.string.horoscope_health_index      to bean?.healthStarIndex,
                    R.string.horoscope_lucky_food        to bean?.luckyFood        ,
                    R.string.horoscope_lucky_color       to bean?.luckyColor       ,
                    R.string.horoscope_lucky_number      to bean?.luckyNumber      ,
                    R.string.horoscope_lucky_clothes     to bean?.luckyClothes     ,
                    R.string.horoscope_lucky_time        to bean?.luckyTime        ,
                    R.string.horoscope_lucky_direction   to bean?.luckyDirection)
        }
        1 -> {
            mapOf(
                    R.string.horoscope_best_day             to bean?.weeklyBestDay,
                    R.string.horoscope_best_luck            to bean?.weeklyBestZodiacCapacity,
                    R.string.horoscope_luck_reminder        to bean?.weeklyWorstZodiacCapacity,
                    R.string.horoscope_study_work_index     to bean?.workStarIndex,
                    R.string.horoscope_study_work_best_day  to bean?.workBestDay,
                    R.string.horoscope_study_work_luck      to bean?.workLuck,
                    R.string.horoscope_love_index           to bean?.loveStarIndex,
                    R.string.horoscope_love_best_day        to bean?.singleBestDay,
                    R.string.horoscope_love_luck            to bean?.loveLuck,
                    R.string.horoscope_single_love_luck     to bean?.singleLuck,
                    R.string.horoscope_money_luck_index     to bean?.moneyStarIndex,
                    R.string.horoscope_money_best_day       to bean?.moneyBestDay,
                    R.string.horoscope_money_luck           to bean?.moneyLuck)
        }
        2 -> {
            mapOf(
                    R.string.horoscope_decompression        to bean?.decompression,
                    R.string.horoscope_study_work_index     to bean?.workStarIndex,
                    R.string.horoscope_study_work_luck      to bean?.workLuck,
                    R.string.horoscope_love_index           to bean?.loveStarIndex,
                    R.string.horoscope_love_luck            to bean?.loveLuck,
                    R.string.horoscope_money_luck_index     to bean?.moneyStarIndex,
                    R.string.horoscope_money_luck           to bean?.moneyLuck,
                    R.string.horoscope_health_index         to bean?.healthStarIndex,
                    R.string.horoscope_health_luck          to bean?.healthLuck)
        }
        3 -> {
            mapOf(
                    R.string.horoscope_love_index             to bean?.loveStarIndex,
                    R.string.horoscope_study_work_index       to bean?.workStarIndex,
                    R.string.horoscope_money_luck_index       to bean?.moneyStarIndex,
                    R.string.horoscope_lucky_number           to bean?.luckyNumber)
        }
        else -> {
            // Unknown types get the three zero-valued index rows, never an empty map.
            getErrorRowViewList(3)
        }
    }

    /**
     * Placeholder rows use "-" for text and 0 for star indexes. Types 1 and 2 get two rows each,
     * and every other type, including 0, gets the three zero index rows.
     */
    fun getErrorRowViewList(type: Int): Map<Int, Any?> = when(type) {
        1 -> {
            mapOf(
                    R.string.horoscope_best_day             to "-",
                    R.string.horoscope_weekly_reminder      to "-")
        }
        2 -> {
            mapOf(
                    R.string.horoscope_decompression        to "-",
                    R.string.horoscope_study_work_index     to 0)
        }
        else -> {
            mapOf(
                    R.string.horoscope_love_index             to 0,
                    R.string.horoscope_study_work_index       to 0,
                    R.string.horoscope_money_luck_index       to 0)
        }
    }

    /**
     * Login is checked first, so a logged-out user gets NotLogin even when birth data exists.
     * Month and day come from text through toIntOrNull, so a missing or non-numeric value gives
     * NotSetting with a random sign. Only a logged-in user with both values parsed gets Done.
     */
    fun getHoroscopeStatus(): HoroscopeStatus {
        val stringRes = EtProvider.stringRes
        val memberX = EtProvider.memberX
        val memberInfo = memberX.getMemberInfo()
        val month = memberInfo?.month?.toIntOrNull()
        val day = memberInfo?.day?.toIntOrNull()

        return when {
            !memberX.isLogin() -> HoroscopeStatus.NotLogin(
                    getZodiacByRandom(), stringRes.toString(R.string.horoscope_not_login))
            (month != null) && (day != null) -> HoroscopeStatus.Done(
                    getHoroscopeByBirth(month, day))
            else -> {
                HoroscopeStatus.NotSetting(
                        getZodiacByRandom(), stringRes.toString(R.string.horoscope_not_setting))
            }
        }
    }

    /**
     * Each sign covers the end of one month and the start of the next, with inclusive lower and
     * exclusive upper bounds. For example, month 3, day 21 fails Pisces (day < 21) and matches
     * Aries. The caps let day 31 through only for 31-day months and day 29 for February.
     * Out-of-range input such as month 13, day 0 or April 31 yields a random sign rather than an
     * error, so repeated calls can differ.
     */
    fun getHoroscopeByBirth(month: Int, day: Int): Zodiac {
        return when {
            ((month == 1) && (day >= 20) && (day < 32))
                    || ((month == 2) && (day >= 1) && (day < 19)) ->
                Zodiac.Aquarius
            ((month == 2) && (day >= 19) && (day < 30))
                    || ((month == 3) && (day >= 1) && (day < 21)) ->
                Zodiac.Pisces
            ((month == 3) && (day >= 21) && (day < 32))
                    || ((month == 4) && (day >= 1) && (day < 20)) ->
                Zodiac.Aries
            ((month == 4) && (day >= 20) && (day < 31))
                    || ((month == 5) && (day >= 1) && (day < 21)) ->
                Zodiac.Taurus
            ((month == 5) && (day >= 21) && (day < 32))
                    || ((month == 6) && (day >= 1) && (day < 22)) ->
                Zodiac.Gemini
            ((month == 6) && (day >= 22) && (day < 31))
                    || ((month == 7) && (day >= 1) && (day < 23)) ->
                Zodiac.Cancer
            ((month == 7) && (day >= 23) && (day < 32))
                    || ((month == 8) && (day >= 1) && (day < 23)) ->
                Zodiac.Leo
            ((month == 8) && (day >= 23) && (day < 32))
                    || ((month == 9) && (day >= 1) && (day < 23)) ->
                Zodiac.Virgo
            ((month == 9) && (day >= 23) && (day < 31))
                    || ((month == 10) && (day >= 1) && (day < 24)) ->
                Zodiac.Libra
            ((month == 10) && (day >= 24) && (day < 32))
                    || ((month == 11) && (day >= 1) && (day < 23)) ->
                Zodiac.Scorpio
            ((month == 11) && (day >= 23) && (day < 31))
                    || ((month == 12) && (day >= 1) && (day < 22)) ->
                Zodiac.Sagittarius
            ((month == 12) && (day >= 22) && (day < 32))
                    || ((month == 1) && (day >= 1) && (day < 20)) ->
                Zodiac.Capricorn
            else ->
                getZodiacByRandom()
        }
    }

    /**
     * Holds the twelve signs from Aries to Pisces. Zodiac.Unknown is left out, so
     * getZodiacByRandom never returns it.
     */
    fun getZodiacList(): List<Zodiac> = listOf(Zodiac.Aries, Zodiac.Taurus, Zodiac.Gemini
            , Zodiac.Cancer, Zodiac.Leo, Zodiac.Virgo
            , Zodiac.Libra, Zodiac.Scorpio, Zodiac.Sagittarius
            , Zodiac.Capricorn, Zodiac.Aquarius, Zodiac.Pisces)

    /**
     * Each call may return a different sign, so a status recomputed from this can change between
     * calls.
     */
    fun getZodiacByRandom() = getZodiacList().random()

    // Non-numeric text falls back to MIN_STAR_INDEX; only null input yields null
    fun String?.toStarIndexOrNull(): Int? = this?.let { it.toIntOrNull() ?: MIN_STAR_INDEX }

    /**
     * Null or one-character input gives Unknown. Longer input is cut to its first two characters,
     * so any trailing text is ignored. Matching on those two characters is exact, and several keys
     * lead to the same sign, so Virgo, Capricorn, Sagittarius and others accept more than one
     * spelling.
     */
    fun convertToZodiac(webZodiacString: String?) = if (webZodiacString != null && webZodiacString.length >= 2) {
                val zodiacStr = if (webZodiacString.length > 2) webZodiacString.substring(0, 2)
                else webZodiacString

                when(zodiacStr) {
                    "白羊", "牡羊" -> Zodiac.Aries
                    "金牛" -> Zodiac.Taurus
                    "双子", "雙子" -> Zodiac.Gemini
                    "巨蟹" -> Zodiac.Cancer
                    "狮子", "獅子" -> Zodiac.Leo
                    "处女", "處女" -> Zodiac.Virgo
                    "天平", "天秤" -> Zodiac.Libra
                    "天蝎", "天蠍" -> Zodiac.Scorpio
                    "人马", "人馬" -> Zodiac.Sagittarius
                    "摩羯" -> Zodiac.Capricorn
                    "宝瓶", "寶瓶", "水瓶" -> Zodiac.Aquarius
                    "双鱼", "雙魚" -> Zodiac.Pisces
                    "室女" -> Zodiac.Virgo
                    "魔羯" -> Zodiac.Capricorn
                    "山羊" -> Zodiac.Capricorn
                    "射手" -> Zodiac.Sagittarius
                    else -> Zodiac.Unknown
                }
            } else Zodiac.Unknown

    /**
     * Star indexes run from 0 to 5, and MIN_STAR_INDEX doubles as the fallback for non-numeric
     * text in toStarIndexOrNull.
     */
    const val MIN_STAR_INDEX = 0
    const val MAX_STAR_INDEX = 5
}
