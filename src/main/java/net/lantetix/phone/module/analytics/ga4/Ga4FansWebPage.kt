/*
 * Web page analytics argument whose cases each carry a fixed name string.
 */
package net.lantetix.phone.module.analytics.ga4

import kotlinx.parcelize.Parcelize

@Parcelize
sealed class Ga4FansWebPage(val name: String) : Ga4Args {

    @Parcelize
    data object Link : Ga4FansWebPage(name = "粉絲經濟連結")
}
