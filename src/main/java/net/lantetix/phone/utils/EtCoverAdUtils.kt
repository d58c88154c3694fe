package net.lantetix.phone.utils

import android.net.Uri
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.widget.interfaces.IPromotion

/**
 * Class [EtCoverAdUtils] is used to assist cover ads related things.
 */
object EtCoverAdUtils {

    /**
     * Return true if the condition meet to execute ad action.
     *
     * @return true if the condition meet. Otherwise, false.
     */
    fun isPerformable(promotion: IPromotion, adType: Int, menuType: String): Boolean {
        // Type 2 is blocked only by showcase view and reward popup promotions. Types 1 and 3 and
        // unknown types use the rules below.
        return when (adType) {
            // Ad types 1 and 3 share the launch ad rule.
            1, 3 -> {
                // For menu types that support launch ads, only deep link, push and reward popup
                // promotions block the ad. Other menu types fall back to the no-argument check.
                if (menuType in EtConst.SUPPORT_LAUNCH_AD_TYPES) {
                    !promotion.isInPromotion(
                        IPromotion.PROMOTION_TYPE.DEEP_LINK,
                        IPromotion.PROMOTION_TYPE.PUSH,
                        IPromotion.PROMOTION_TYPE.REWARD_POPUP
                    )
                } else {
                    !promotion.isInPromotion()
                }
            }
            2 ->
                !promotion.isInPromotion(
                    IPromotion.PROMOTION_TYPE.SHOWCASE_VIEW,
                    IPromotion.PROMOTION_TYPE.REWARD_POPUP
                )
            else -> !promotion.isInPromotion()
        }
    }

    /**
     * Parse [adUrl] to extract the board id.
     *
     * @return [String] represents board id if it can be extracted. Otherwise, `null`.
     */
    fun parseBoardId(adUrl: String): String? {
        val uri = Uri.parse(adUrl)
        // Uri.getQueryParameter throws UnsupportedOperationException for opaque URIs such as
        // "mailto:x". That case is treated as having no board id.
        return try {
            uri.getQueryParameter("bid")
        } catch (e: UnsupportedOperationException) {
            null
        }
    }

    /**
     * Parse [adUrl] to extract board id and banner id.
     *
     * @return [Pair] with [Pair.first] represents board id and [Pair.second] represents banner id if they can be extracted. Otherwise, `null`.
     */
    fun parseBoardIdAndBannerId(adUrl: String): Pair<String, String>? {
        val uri = Uri.parse(adUrl)
        val bid = try {
            uri.getQueryParameter("bid")
        } catch (e: UnsupportedOperationException) {
            null
        }

        // A blank board id ends parsing before the banner id is read. A pair is returned only when
        // both values are non-blank.
        if (bid.isNullOrBlank()) {
            return null
        }

        val bannerId = try {
            uri.getQueryParameter("bannerid")
        } catch (e: UnsupportedOperationException) {
            null
        }
        return if (bannerId.isNullOrBlank()) {
            null
        } else {
            bid to bannerId
        }
    }
}
