/*
 * Reports GA4 screen views for news-list tabs and in-app web pages, always against the activity
 * given at construction. Each method builds a screen path with GaUtils.buildPath and passes it to
 * Ga4Tracker.logCurrentScreen. For web pages, the kind of page chooses the source name and the
 * other path segments.
 */
package net.lantetix.phone.module.analytics.ga4.helper

import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.module.analytics.ga4.Ga4SourceWebPage
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.module.analytics.ga4.Ga4WebPage
import net.lantetix.phone.utils.GaUtils

class Ga4WebViewPageHelper(private val activity: FragmentActivity) {


    /**
     * The path is the tab name followed by the fixed "新聞列表" segment, so each tab gets its own list
     * screen.
     */
    fun logScreenTabNewsList(tabName :String){
        Ga4Tracker.logCurrentScreen(this.activity, GaUtils.buildPath(tabName, "新聞列表"))
    }
    fun logScreenWeb(
        ga4Args: Ga4WebPage,
        newsType: Short,
        newsId: String,
        title: String
    ) {
        // The when expression yields the screen path. newsType and newsId reach the path only in
        // the first FbComment branch. Every other branch uses a fixed "0/0" segment.
        Ga4Tracker.logCurrentScreen(
            activity, when(ga4Args){
                Ga4WebPage.FbComment ->{
                   GaUtils.buildPath(Ga4SourceWebPage.Comment.name, newsType, newsId, title)
                }
                Ga4WebPage.FbComment ->{
                    GaUtils.buildPath(Ga4SourceWebPage.Comment.name, "0/0", title)
                }
                Ga4WebPage.Push ->{
                    GaUtils.buildPath(Ga4SourceWebPage.Push.name, "0/0", title)
                }
                Ga4WebPage.RealTime ->{
                    GaUtils.buildPath(Ga4SourceWebPage.Realtime.name, "0/0", title)
                }
                is Ga4WebPage.Campaign ->{
                    // Campaign takes its title from ga4Args and ignores the title argument. It is
                    // reported under the LinkInternal source name, not a Campaign one.
                    GaUtils.buildPath(Ga4SourceWebPage.LinkInternal.name, "0/0", ga4Args.title)
                }
                is Ga4WebPage.ShortcutCategory ->{
                    // The segment is the shortcut category's own title, so the title argument is
                    // not used here either.
                    GaUtils.buildPath(Ga4SourceWebPage.ShortcutCategory.name, "0/0", ga4Args.shortcutCategoryTitle)
                }
                 Ga4WebPage.Link ->{
                    GaUtils.buildPath(Ga4SourceWebPage.Link.name, "0/0", title)
                }
            }


        )

    }
}
