/*
 * Supplies a value built from the activity's logTag: type 0 creates a HitPvApiModel, and other
 * types wrap logTag as Koin parameters.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import org.koin.core.parameter.parametersOf

internal class NewsContentParamsProvider(
    private val activity: NewsContentPagerActivity,
    private val type: Int
) : () -> Any? {

    override fun invoke(): Any? = when (type) {
        0 -> HitPvApiModel(activity.logTag)
        else -> parametersOf(activity.logTag)
    }
}
