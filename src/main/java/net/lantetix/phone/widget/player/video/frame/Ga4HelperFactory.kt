/*
 * Singleton factory that builds a new Ga4ScalablePlayerFrameHelper on each invoke, so helpers are
 * never shared between callers.
 */
package net.lantetix.phone.widget.player.video.frame

import net.lantetix.phone.module.analytics.ga4.helper.Ga4ScalablePlayerFrameHelper

object Ga4HelperFactory : () -> Ga4ScalablePlayerFrameHelper {

    override fun invoke(): Ga4ScalablePlayerFrameHelper = Ga4ScalablePlayerFrameHelper()
}
