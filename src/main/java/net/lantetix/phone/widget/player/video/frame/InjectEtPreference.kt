/*
 * Resolves an IEtPreference from Koin when invoked rather than when built. A component that owns a
 * scope supplies it directly; otherwise KoinScopeResolver picks one. The stored qualifier and
 * parameter factory are passed to the lookup.
 */
package net.lantetix.phone.widget.player.video.frame

import koinscope.KoinScopeResolver

import net.lantetix.phone.common.etprovider.IEtPreference

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectEtPreference(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> IEtPreference {

    override fun invoke(): IEtPreference {
        // The scope is resolved again on every call and never cached.
        val koinScope = if (component is KoinScopeComponent)
            component.scope else KoinScopeResolver.resolveScope(component)
        return koinScope.get<IEtPreference>(qualifier, parameters)
    }

}
