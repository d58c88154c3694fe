/*
 * Converts a RealTimeBean to a LauncherBean, deriving the feature type from type via
 * EtMainMenuSelector and setting launchType to 2.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.utils.EtMainMenuSelector

fun RealTimeBean.toLauncher(): LauncherBean {
    val realTimeType = EtMainMenuSelector.toRealTimeFeatureType(this.type)
    return LauncherBean(
        this.id,
        this.title,
        this.type,
        this.url,
        realTimeType,
        ""
    ).apply {
        this.launchType = 2
    }
}
