/*
 * Resolves the country code used to filter content. The mode is read once from BuildPmjFlag, and a
 * developer switch forces "CN" in every case.
 */
package net.lantetix.phone.utils

import net.lantetix.phone.common.etprovider.EtProvider

object CountryCodeUtils {

    private val countryCodeMode by lazy { BuildPmjFlag.app_chinaSensitive }

    // Mode 1 uses the country code from the app config, mode 2 always means China
    private fun resolveCountryCode(mode: Int): String {
        if (EtProvider.preference.develop().devContentChinaFilter) {
            return "CN"
        }
        return when (mode) {
            1 -> {
                EtProvider.appData.configBean.countryCode
            }
            2 -> {
                "CN"
            }
            else -> ""
        }
    }

    fun getCountryCode(): String {
        return resolveCountryCode(countryCodeMode)
    }

    /**
     * Returns "CN" only when the resolved code is CN. A configured code such as "JP" becomes the
     * empty string.
     */
    fun getCountryCodeForChina(): String {
        return resolveCountryCode(countryCodeMode).let {
            if(it == "CN") it else ""
        }
    }

    fun getCountryCodeForChinaFilter(): String {
        // Modes other than 2 map to 0, which yields "" unless the developer switch is on.
        return resolveCountryCode(if (countryCodeMode == 2) {
            2
        } else{
            0
        })
    }

    fun isDefaultCN(): Boolean {
        return countryCodeMode == 2
    }
}
