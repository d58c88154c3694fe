package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.app.model.state.Zodiac

/**
 * 星座運勢 (日、週、月)。Each payload fills only its own fields; the others stay null.
 */
@Parcelize
data class HoroscopeBean(
    val zodiac: Zodiac,
    val generalStarIndex: Int? = null,
    val luckSummary: String? = null,
    val loveStarIndex: Int? = null,
    val businessStarIndex: Int? = null,
    val workStarIndex: Int? = null,
    val moneyStarIndex: Int? = null,
    val healthStarIndex: Int? = null,
    val luckyFood: String? = null,
    val luckyColor: String? = null,
    val luckyNumber: String? = null,
    val luckyClothes: String? = null,
    val luckyTime: String? = null,
    val luckyDirection: String? = null,
    val generalLuck: String? = null,
    val loveLuck: String? = null,
    val singleLuck: String? = null,
    val singleBestDay: String? = null,
    val weeklyBestDay: String? = null,
    val workLuck: String? = null,
    val workBestDay: String? = null,
    val moneyBestDay: String? = null,
    val weeklyLuck: String? = null,
    val weeklyLuckReminder: String? = null,
    val weeklyBestZodiacCapacity: String? = null,
    val weeklyWorstZodiacCapacity: String? = null,
    val decompression: String? = null,
    val moneyLuck: String? = null,
    val healthLuck: String? = null
) : Parcelable
