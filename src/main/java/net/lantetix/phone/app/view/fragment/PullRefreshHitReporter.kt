/*
 * Reports a page view for the hit target through the fragment's hitPV.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.widget.interfaces.HitTarget

fun PullRefreshFragmentBase.PullRefreshHitReporter(hitTarget: HitTarget) = hitPV(hitTarget)
