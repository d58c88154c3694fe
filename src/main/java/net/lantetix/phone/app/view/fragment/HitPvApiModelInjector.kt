/*
 * Fetches an IHitPvApiModel from the component's Koin scope on every invocation, with the optional
 * qualifier and parameters producer forwarded as given; Koin throws if no definition matches.
 */
package net.lantetix.phone.app.view.fragment

import android.content.ComponentCallbacks
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

private class HitPvApiModelInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> IHitPvApiModel {
    override fun invoke(): IHitPvApiModel = callbacks.getKoinScope().get<IHitPvApiModel>(qualifier, parameters)
}
