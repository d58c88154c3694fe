/*
 * Callback whose behaviour is fixed by type: 0 scrolls the featured page to the top and ignores
 * the data, and any other value opens the cover ad activity for a result.
 */
package net.lantetix.phone.app.view.fragment

import android.content.Intent
import android.os.Bundle
import net.lantetix.phone.app.view.activity.CoverAdActivity
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException

/**
 * 影音精選頁的回呼：type 0 捲回頂端，其他開啟封面廣告頁
 */
internal class VideoFeaturedCallback(
    private val fragment: VideoFeaturedFragment,
    private val type: Int
) : (Any) -> Unit {

    override fun invoke(data: Any) {
        when (type) {
            0 -> {
                fragment.scrollToTop()
            }
            else -> {
                val intent = Intent(
                    fragment.activity,
                    CoverAdActivity::class.java
                )
                // Here data must be a Bundle, or the cast throws ClassCastException.
                intent.putExtras(data as Bundle)
                // Nothing starts while activity is null.
                fragment.activity?.let {
                    it.startActivityForResultWithoutException(fragment.logTag, intent, EtConst.REQUEST_CODE_AD_COVER)
                }
            }
        }
    }

}
