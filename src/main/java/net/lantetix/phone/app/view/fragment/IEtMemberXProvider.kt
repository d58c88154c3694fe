/*
 * Looks up an IEtMemberX in the given component's Koin scope on every call, passing the optional
 * qualifier and parameter definition through. The provider keeps no result itself, so each invoke
 * runs a new lookup.
 */
package net.lantetix.phone.app.view.fragment

import android.content.ComponentCallbacks
import net.lantetix.phone.common.etprovider.IEtMemberX
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class IEtMemberXProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> IEtMemberX {

    override fun invoke(): IEtMemberX = callbacks.getKoinScope().get(qualifier, parameters)
}
