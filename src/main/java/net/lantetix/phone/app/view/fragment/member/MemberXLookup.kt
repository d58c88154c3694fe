/*
 * Looks up IEtMemberX in the Koin scope of the given component on every call and returns it as Any
 * for the caller to cast.
 */
package net.lantetix.phone.app.view.fragment.member

import android.content.ComponentCallbacks
import net.lantetix.phone.common.etprovider.IEtMemberX
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** 從 Koin 取得 IEtMemberX */
class MemberXLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<Any> {
    /**
     * The qualifier and parameters go to Koin unchanged.
     */
    override fun invoke(): Any =
        callbacks.getKoinScope().get(IEtMemberX::class, qualifier, parameters)
}
