/*
 * Contract for the ad manager, whose init locale defaults to Locale.TAIWAN when omitted; release
 * frees the loader and forgets every listener.
 */
package net.lantetix.module.player.ad

import android.content.Context
import android.view.ViewGroup
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import java.util.Locale

interface IAdManager {
    val adsLoader: ImaAdsLoader?

    fun addListener(listener: AdListener)

    fun removeListener(listener: AdListener)

    fun init(
        context: Context,
        adUrl: String,
        adViewGroup: ViewGroup,
        locale: Locale = Locale.TAIWAN
    )

    fun release()
}
