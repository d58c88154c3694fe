/*
 * Tracks named Espresso counting idling resources, so app code can mark work as busy or finished
 * during UI tests. getIdlingResources creates and caches one resource per key. The increase and
 * decrease calls change that resource's count only when the app reports it is running a test and
 * the resource is registered with IdlingRegistry. Outside tests, or before registration, they do
 * nothing.
 */
package net.lantetix.phone.helper

import androidx.annotation.RestrictTo
import androidx.annotation.StringDef
import androidx.test.espresso.IdlingRegistry
import androidx.test.espresso.idling.CountingIdlingResource
import net.lantetix.phone.EtApplication

object IdlingResourceHelper {

    private val idlingResourceMap: HashMap<String, CountingIdlingResource> = HashMap()

    // For PreRoll idling
    const val PREROLL = "preroll"
    const val FOLLOW_SUBCATEGORY = "follow_subcategory"
    const val SUBCATEGORIES = "subcategories"

    const val TAG_SEARCH = "tag_search"
    const val SEE_ALL_VIDEO_LIST = "see_all_video_list"
    const val PLAYER = "player"


    /***
     * 限定钥匙片段类型。
     */
    @RestrictTo(RestrictTo.Scope.TESTS)
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(PREROLL, FOLLOW_SUBCATEGORY, TAG_SEARCH, SUBCATEGORIES, PLAYER, SEE_ALL_VIDEO_LIST)
    annotation class Status


    /**
     * Both vararg overloads apply the single-key version to each key in order.
     */
    fun decreaseIdlingResources(@Status vararg keys: String) {
        keys.forEach { key ->
            decreaseIdlingResources(key)
        }
    }

    fun increaseIdlingResources(@Status vararg keys: String) {
        keys.forEach { key ->
            increaseIdlingResources(key)
        }
    }

    /**
     * Each call should pair with an earlier increase, because CountingIdlingResource rejects a
     * count that drops below zero.
     */
    fun decreaseIdlingResources(@Status key: String) {
        (EtApplication.appContext as? EtApplication)?.takeIf {
            it.isRunningTest()
        }?.let {
            idlingResourceMap[key]
                ?.takeIf {
                    IdlingRegistry.getInstance().resources.contains(it)
                }?.apply {
                    decrement()
                    isIdleNow
                }
        }
    }

    fun increaseIdlingResources(@Status key: String) {
        (EtApplication.appContext as? EtApplication)?.takeIf {
            it.isRunningTest()
        }?.let {
            idlingResourceMap[key]
                ?.takeIf {
                    IdlingRegistry.getInstance().resources.contains(it)
                }?.increment()
        }
    }

    /**
     * Clearing the map does not unregister any resources. A later getIdlingResources call builds a
     * new resource for the same key.
     */
    fun clearMap() = idlingResourceMap.clear()

    fun getIdlingResources(@Status key: String): CountingIdlingResource =
        idlingResourceMap[key]
            ?: CountingIdlingResource(key).also {
                idlingResourceMap[key] = it
            }
}
