/*
 * Logs the saved-list screen under a path made of the saved-list label and the caller's page name.
 * Also logs the save-now event, tagged as video for type 2 and as news for any other type.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.kotlin.extension.toParamsNameOf
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils

class Ga4BookmarkHelper {

    fun logScreenBookmark(activity: FragmentActivity,pageName:String){
        Ga4Tracker.logCurrentScreen(activity, GaUtils.buildPath("收藏清單",pageName),)
    }

    fun logEventSaveNow(type:Int){
        // type 2: 影音
        val typeName = if (type == 2) "影音" else "新聞"
        Ga4Tracker.logEvent(
            "savelist_savenow",
            typeName.toParamsNameOf()
        )
    }
}
