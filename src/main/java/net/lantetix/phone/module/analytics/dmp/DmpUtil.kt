/*
 * Builds reporting strings from news listing context: a category id made from the kind and
 * subcategory, and a tab label chosen from the launch type or the menu title.
 */
package net.lantetix.phone.module.analytics.dmp

import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.EtProvider

object DmpUtil {

    /**
     * Kind 3 with subcategory 7 gives "3_7". Kind 3 with Int.MIN_VALUE gives "3". Kind 0 returns
     * m2Title, which may be null.
     */
    fun getCategoryIdList(newsKind: Int, subcategoryId: Int, m2Title: String?) =
        when {
            newsKind != 0 -> {
                when (subcategoryId) {
                    // no subcategory
                    Int.MIN_VALUE -> newsKind.toString()
                    else -> "${newsKind}_${subcategoryId}"
                }
            }
            else -> {
                m2Title
            }
        }

    fun getItemTab(launchType: Int, m2Title: String?): String? {
        val stringRes: IEtStringRes = EtProvider.stringRes
        return when (launchType) {
            // push notification
            1 -> stringRes.toString(R.string.dmp_push)
            // latest news
            2 -> stringRes.toString(R.string.dmp_latest_news)
            // deep link
            3 -> stringRes.toString(R.string.dmp_deep_link)
            else -> when {
                // A blank title and the sub-menu title both give null, so no tab is reported.
                m2Title.isNullOrBlank() -> null
                m2Title == stringRes.toString(R.string.sub_menu) -> null
                else -> m2Title
            }
        }
    }
}
