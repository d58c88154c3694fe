/*
 * Runs a showcase for a given EtShowcaseAction, either with no listener or with a
 * ShowcaseUtils.IShowcaseListener that may be null.
 */
package net.lantetix.phone.widget.interfaces

import net.lantetix.phone.common.constant.EtShowcaseAction
import net.lantetix.phone.utils.ShowcaseUtils

interface IShowcase {

    fun performShowcase(showcaseAction: EtShowcaseAction)

    fun performShowcase(
        showcaseAction: EtShowcaseAction,
        listener: ShowcaseUtils.IShowcaseListener?
    )

}
