/*
 * Maps monthly horoscope responses into HoroscopeBean by position, parsing the rating strings and
 * filling the slots the monthly data lacks with null.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.HoroscopeBean
import net.lantetix.phone.utils.HoroscopeUtils
import net.lantetix.phone.utils.HoroscopeUtils.toStarIndexOrNull

/**
 * Argument order must match the HoroscopeBean constructor, since all arguments are positional and
 * many share one type.
 */
fun MonthlyHoroscopeRespVo.toHoroscope() = HoroscopeBean(
    HoroscopeUtils.convertToZodiac(this.zodiacName),
    generalIndex.toStarIndexOrNull(),
    null,
    loveIndex.toStarIndexOrNull(),
    null,
    studyWorkIndex.toStarIndexOrNull(),
    moneyLuckIndex.toStarIndexOrNull(),
    healthIndex.toStarIndexOrNull(),
    null,
    null,
    null,
    null,
    null,
    null,
    generalLuck,
    loveLuck,
    null,
    null,
    null,
    studyWorkLuck,
    null,
    null,
    null,
    null,
    null,
    null,
    decompression,
    moneyLuck,
    healthLuck
)

fun List<MonthlyHoroscopeRespVo>.toHoroscopeList(): List<HoroscopeBean> = map { it.toHoroscope() }
