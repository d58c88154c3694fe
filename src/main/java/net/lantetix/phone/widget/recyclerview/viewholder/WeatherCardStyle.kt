/*
 * Gives a weather card the resources it needs for its location icon, dropdown arrow and
 * air-quality status text color. Daytime fills them with fixed light drawables and the brand
 * medium color.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import net.lantetix.phone.R

/**
 * Weather Card Style
 *
 */
interface WeatherCardStyle {
    /**
     * Annotating the getters lets lint check that callers pass these values where drawable or
     * color resource IDs are expected.
     */
    @get:DrawableRes
    val locationIcon: Int

    @get:DrawableRes
    val locationIconArrow: Int

    @get:ColorRes
    val airQualityStatusTextColor: Int

    class Daytime : WeatherCardStyle {
        @DrawableRes
        private val locationIconId: Int = R.drawable.main_ic_weather_light_location

        @DrawableRes
        private val locationIconArrowId: Int = R.drawable.main_ic_weather_light_dropdown

        @ColorRes
        private val airQualityTextColorId: Int = R.color.common_brand_medium

        /**
         * Each getter returns a private value fixed at construction, so repeated reads give the
         * same ID.
         */
        override val locationIcon: Int get() = locationIconId
        override val locationIconArrow: Int get() = locationIconArrowId
        override val airQualityStatusTextColor: Int get() = airQualityTextColorId
    }
}
