/*
 * Resolves an IEtMemberX from the Koin scope of the given component per call, forwarding the
 * optional qualifier and parameters producer; Koin throws if nothing matches.
 */
package net.lantetix.phone.app.view.fragment

import android.content.ComponentCallbacks
import net.lantetix.phone.common.etprovider.IEtMemberX
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

private class MemberXInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> IEtMemberX {
    override fun invoke(): IEtMemberX = callbacks.getKoinScope().get<IEtMemberX>(qualifier, parameters)
}
