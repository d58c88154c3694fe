/*
 * Defines a closed set of zodiac values, twelve signs plus an Unknown fallback, each carrying a
 * drawable resource id and a display label. Callers turn a tab position into a value through
 * zodiacFromIndex, then read icon and name to render it. The values are Parcelable so they can be
 * passed between Android components.
 */
package net.lantetix.phone.app.model.state

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.EtProvider

/**
 * The private constructor means the only instances are the objects declared below, and being
 * sealed lets a when over Zodiac be exhaustive without an else branch.
 */
sealed class Zodiac private constructor(val icon: Int, val name: String) : Parcelable {

    companion object {
        /**
         * Maps a tab position to its sign in the server's order (Aries first, Pisces last). Any
         * index outside 0..11 yields Unknown.
         */
        fun zodiacFromIndex(index: Int): Zodiac = when (index) {
            // For example, index 4 gives Leo, while 12 or -1 gives Unknown.
            0 -> Aries
            1 -> Taurus
            2 -> Gemini
            3 -> Cancer
            4 -> Leo
            5 -> Virgo
            6 -> Libra
            7 -> Scorpio
            8 -> Sagittarius
            9 -> Capricorn
            10 -> Aquarius
            11 -> Pisces
            else -> Unknown
        }
    }

    /**
     * Unknown uses an error drawable and a literal dash, so its label never goes through
     * EtProvider.
     */
    @Parcelize
    data object Unknown : Zodiac(
        R.drawable.main_ic_horoscope_error,
        "-"
    )

    /**
     * Each sign's label is fetched through EtProvider once, when that object is first initialized,
     * so EtProvider.stringRes must be ready before any sign is touched; the label then stays fixed
     * for the process.
     */
    @Parcelize
    data object Aries : Zodiac(
        R.drawable.main_ic_horoscope_aries,
        EtProvider.stringRes.toString(R.string.horoscope_aries)
    )

    @Parcelize
    data object Taurus : Zodiac(
        R.drawable.main_ic_horoscope_taurus,
        EtProvider.stringRes.toString(R.string.horoscope_taurus)
    )

    @Parcelize
    data object Gemini : Zodiac(
        R.drawable.main_ic_horoscope_gemini,
        EtProvider.stringRes.toString(R.string.horoscope_gemini)
    )

    @Parcelize
    data object Cancer : Zodiac(
        R.drawable.main_ic_horoscope_cancer,
        EtProvider.stringRes.toString(R.string.horoscope_cancer)
    )

    @Parcelize
    data object Leo : Zodiac(
        R.drawable.main_ic_horoscope_leo,
        EtProvider.stringRes.toString(R.string.horoscope_leo)
    )

    @Parcelize
    data object Virgo : Zodiac(
        R.drawable.main_ic_horoscope_virgo,
        EtProvider.stringRes.toString(R.string.horoscope_virgo)
    )

    @Parcelize
    data object Libra : Zodiac(
        R.drawable.main_ic_horoscope_libra,
        EtProvider.stringRes.toString(R.string.horoscope_libra)
    )

    @Parcelize
    data object Scorpio : Zodiac(
        R.drawable.main_ic_horoscope_scorpio,
        EtProvider.stringRes.toString(R.string.horoscope_scorpio)
    )

    @Parcelize
    data object Sagittarius : Zodiac(
        R.drawable.main_ic_horoscope_sagittarius,
        EtProvider.stringRes.toString(R.string.horoscope_sagittarius)
    )

    @Parcelize
    data object Capricorn : Zodiac(
        R.drawable.main_ic_horoscope_capricorn,
        EtProvider.stringRes.toString(R.string.horoscope_capricorn)
    )

    @Parcelize
    data object Aquarius : Zodiac(
        R.drawable.main_ic_horoscope_aquarius,
        EtProvider.stringRes.toString(R.string.horoscope_aquarius)
    )

    /**
     * Pisces is index 11, the last one mapped before Unknown.
     */
    @Parcelize
    data object Pisces : Zodiac(
        R.drawable.main_ic_horoscope_pisces,
        EtProvider.stringRes.toString(R.string.horoscope_pisces)
    )
}
