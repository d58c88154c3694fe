/*
 * Exposes read-only screen metadata: two titles, a menu id, optional Ga4Args and a launch type.
 */
package net.lantetix.phone.app.view.viewmodel

import net.lantetix.phone.module.analytics.ga4.Ga4Args

interface IMetadataViewModel {
    val m1Title: String
    val m2Title: String
    val menuId: Long
    val ga4Args: Ga4Args?

    val launchType: Int
}
