/*
 * Maps the Gson horoscope model onto HoroscopeBean, parsing the index strings and passing text
 * fields through unchanged.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.HoroscopeBean
import net.lantetix.phone.utils.HoroscopeUtils
import net.lantetix.phone.utils.HoroscopeUtils.toStarIndexOrNull

/**
 * Arguments are positional, so their order must match the HoroscopeBean constructor. Every index
 * string goes through toStarIndexOrNull.
 */
fun DailyHoroscopeRespVo.toHoroscope(): HoroscopeBean {
    return HoroscopeBean(
        HoroscopeUtils.convertToZodiac(zodiacName),
        generalIndex.toStarIndexOrNull(),
        luckSummary,
        loveIndex.toStarIndexOrNull(),
        businessIndex.toStarIndexOrNull(),
        studyWorkIndex.toStarIndexOrNull(),
        moneyLuckIndex.toStarIndexOrNull(),
        healthIndex.toStarIndexOrNull(),
        luckyFood,
        luckyColor,
        luckyNumber,
        luckyClothes,
        luckyTime,
        luckyDirection,
        generalLuck,
        loveLuck
    )
}
/**
 * Converts each element in order; an empty list gives an empty list.
 */
fun List<DailyHoroscopeRespVo>.toHoroscopeList(): List<HoroscopeBean> {
    return map {
        it.toHoroscope()
    }
}
