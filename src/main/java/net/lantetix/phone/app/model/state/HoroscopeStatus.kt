/*
 * Models the horoscope block's state as a closed set of parcelable cases, each exposing a zodiac
 * through the base property: Error is fixed to Zodiac.Unknown, NotSetting and NotLogin pass their
 * random zodiac up, and Done overrides zodiac as its own mutable property.
 */
package net.lantetix.phone.app.model.state

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * 星座運程 block 的狀態
 */
sealed class HoroscopeStatus(open var zodiac: Zodiac) : Parcelable {

    abstract fun cloneStatus(): HoroscopeStatus

    @Parcelize
    data object Error : HoroscopeStatus(Zodiac.Unknown) {
        /**
         * Error carries no data, so the same object is returned instead of a copy.
         */
        override fun cloneStatus() = Error
    }

    /**
     * 尚未設定星座
     * @property randomZodiac 隨機星座
     */
    @Parcelize
    data class NotSetting(
        val randomZodiac: Zodiac,
        val name: String
    ) : HoroscopeStatus(
        zodiac = randomZodiac
    ) {
        override fun cloneStatus() = NotSetting(randomZodiac, name)
    }

    /**
     * 未登入
     * @property randomZodiac 隨機星座
     */
    @Parcelize
    data class NotLogin(
        val randomZodiac: Zodiac,
        val name: String
    ) : HoroscopeStatus(
        zodiac = randomZodiac
    ) {
        override fun cloneStatus() = NotLogin(randomZodiac, name)
    }

    /**
     * 星座設定完成
     * @property zodiac 已設定的星座
     */
    @Parcelize
    data class Done(
        override var zodiac: Zodiac
    ) : HoroscopeStatus(
        zodiac = zodiac
    ) {
        /**
         * Copies the current zodiac value into a new instance, so a later assignment to either
         * one's zodiac leaves the other unchanged.
         */
        override fun cloneStatus() = Done(zodiac)
    }
}
