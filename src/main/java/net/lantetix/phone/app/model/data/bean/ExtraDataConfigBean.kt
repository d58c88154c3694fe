/*
 * Carries a news channel id plus three feature flags (weather, horoscope, list ad) and parcels
 * them by hand. Because the flags are body properties, data-class equals, hashCode, copy and
 * toString see only newsChannelId, so parceling is what carries them.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

/**
 * 判斷這個 News Item 是否支援廣告跟天氣
 */
data class ExtraDataConfigBean(val newsChannelId: String = "") : Parcelable {

    var supportWeather = false
    var supportHoroscope = false
    var supportListAd = false

    /**
     * Reads in the exact order writeToParcel writes: the id string first, then the three flags;
     * reordering either side shifts every field.
     */
    constructor(source: Parcel) : this(
        source.readString()!!
    ) {
        // Each flag is stored as an int: 1 reads as true, any other value as false.
        supportWeather = 1 == source.readInt()
        supportHoroscope = 1 == source.readInt()
        supportListAd = 1 == source.readInt()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(newsChannelId)
        writeInt((if (supportWeather) 1 else 0))
        writeInt((if (supportHoroscope) 1 else 0))
        writeInt((if (supportListAd) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExtraDataConfigBean> = object : Parcelable.Creator<ExtraDataConfigBean> {
            // Android calls CREATOR to rebuild the bean, which goes through the Parcel
            // constructor.
            override fun createFromParcel(source: Parcel): ExtraDataConfigBean = ExtraDataConfigBean(source)
            override fun newArray(size: Int): Array<ExtraDataConfigBean?> = arrayOfNulls(size)
        }
    }
}
