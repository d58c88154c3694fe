package net.lantetix.phone.app.view.activity

import android.net.Uri
import net.lantetix.phone.R
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.kotlin.extension.ifParamIsValid
import net.lantetix.phone.module.deeplink.DeepLinkUtil
import net.lantetix.phone.utils.GATracker

/**
 * 捷徑 Item 點擊處理
 */
internal class ShortcutClickAction(
        private val url: String,
        private val activity: MainPageActivity,
        private val index: Int,
        private val title: String) : () -> Unit {

    /**
     * Opens the shortcut URL, then logs the click to GA and GA4.
     */
    override fun invoke() {
        val uri = Uri.parse(url)
        // 無法以 deep link 開啟時改用內建瀏覽器
        if (!DeepLinkUtil.launch(activity, DeepLinkUtil.parseDeepLinkUri(uri))) {
            EtLauncher.startWebActivity(activity, "", url, null)
        }
        // A missing helper or item leaves this null, and the label then carries the text "null".
        val shortcutTitle = activity.shortcutHelper?.getItem(index)?.getTitle(activity)
        GATracker.easySend(activity.getString(R.string.ga_bubble_view), "$shortcutTitle/$title")
        // The GA4 bubble event is sent only for a valid shortcut title, after navigation and the GA
        // event have run.
        shortcutTitle.ifParamIsValid("shortcutTitle") {
            activity.lazyState.value.logEventBottomNavBarBubble(it, title)
        }
    }
}
