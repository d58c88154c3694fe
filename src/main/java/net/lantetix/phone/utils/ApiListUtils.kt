/*
 * Builds the URL of the app-constant API list, preferring a base URL taken from a system property
 * over two fixed hosts.
 */
package net.lantetix.phone.utils

import net.lantetix.phone.common.etprovider.IEtPreference
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object ApiListUtils : KoinComponent {

    private val preferenceLazy = inject<IEtPreference>()

    fun getApiListUrl(): String {
        val tw = !preferenceLazy.value.develop().devJdevApiList
        // The property value is concatenated as is, so it needs a trailing slash. Without the
        // property, the production host is used while devJdevApiList is off and the beta host
        // while it is on.
        return System.getProperty("news.api.base")?.let { it + "app/v6.0/apilist/get_app_constant.php" } ?: if (tw) {
            "https://api.newsapp.example/app/v6.0/apilist/get_app_constant.php"
        } else {
            "https://beta-api.newsapp.example/jdev/api/apilist/get_app_constant.php"
        }
    }
}
