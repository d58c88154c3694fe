/*
 * Looks up IEtAppData in the component's Koin scope on each call, so it can serve as a deferred
 * provider.
 */
package net.lantetix.phone.app.view.fragment.member

import android.content.ComponentCallbacks
import net.lantetix.phone.common.etprovider.IEtAppData
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** 從 Koin 取得 IEtAppData */
class AppDataLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<Any> {

    /**
     * The result is typed Any, so callers cast it; the optional qualifier and parameters go to
     * Koin unchanged.
     */
    override fun invoke(): Any =
        callbacks.getKoinScope().get(
            IEtAppData::class,
            qualifier,
            parameters
        )
}
