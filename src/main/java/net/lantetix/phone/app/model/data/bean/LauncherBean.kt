/*
 * Describes a launcher entry as constructor data plus settings assigned after construction.
 * setSingleChannelInfo stores the AD2 code and time, and toSingleChannel later copies them into a
 * SingleChannelBean.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.utils.EtMainMenuSelector

data class LauncherBean(
    val id: Long,
    val title: String,
    val type: String,
    val url: String,
    val featureType: EtMainMenuSelector.FeatureType,
    val pluginsUrl: String
) {

    /**
     * Properties in the class body are left out of the data class equals, hashCode, toString and
     * copy.
     */
    var launchType: Int = 0

    var m1Title = ""
    var m2Title = ""

    // GA
    var gaScreen = ""
    var isFullGaScreen = true
    var gaLinkEvent = ""

    // AD2
    internal var ad2Code: String = ""
    internal var ad2Time: Long = 0

    internal var pics: Int = 0

    internal var isAdult: Boolean = false

    /**
     * Call this before toSingleChannel, or the channel gets the empty code and time 0.
     */
    fun setSingleChannelInfo(ad2Code: String, ad2Time: Long) {
        this.ad2Code = ad2Code
        this.ad2Time = ad2Time
    }
}

/**
 * The single channel this entry opens, with its AD2 cover ad settings.
 */
fun LauncherBean.toSingleChannel(): SingleChannelBean =
    SingleChannelBean(id, title, url, ad2Code, ad2Time, pluginsUrl)
