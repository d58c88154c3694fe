/*
 * Turns parsed weekly horoscope responses into HoroscopeBean objects. The zodiac name goes through
 * HoroscopeUtils.convertToZodiac and the four star fields go through toStarIndexOrNull, while the
 * text fields pass through as they are. The JvmName fixes the class name that Java callers see.
 */
@file:JvmName("WeeklyHoroscopeRespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.HoroscopeBean
import net.lantetix.phone.utils.HoroscopeUtils
import net.lantetix.phone.utils.HoroscopeUtils.toStarIndexOrNull

fun WeeklyHoroscopeRespVo.toHoroscope(): HoroscopeBean = HoroscopeBean(
    zodiac = HoroscopeUtils.convertToZodiac(zodiacName),
    generalStarIndex = generalIndex.toStarIndexOrNull(),
    loveStarIndex = loveIndex.toStarIndexOrNull(),
    workStarIndex = studyWorkIndex.toStarIndexOrNull(),
    moneyStarIndex = moneyLuckIndex.toStarIndexOrNull(),
    weeklyLuck = weeklySummary,
    weeklyLuckReminder = weeklyReminder,
    weeklyBestZodiacCapacity = bestLuck,
    weeklyWorstZodiacCapacity = luckReminder,
    weeklyBestDay = bestDay,
    singleLuck = singleLoveLuck,
    generalLuck = generalLuck,
    loveLuck = loveLuck,
    workLuck = studyWorkLuck,
    workBestDay = studyWorkBestDay,
    moneyLuck = moneyLuck,
    moneyBestDay = moneyBestDay,
    singleBestDay = loveBestDay
)

/**
 * Keeps the order and size of the input; an empty list gives an empty list.
 */
fun List<WeeklyHoroscopeRespVo>.toHoroscopeList(): List<HoroscopeBean> = map { resp ->
    resp.toHoroscope()
}
