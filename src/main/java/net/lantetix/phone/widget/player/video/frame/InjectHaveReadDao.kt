/*
 * Provides a HaveReadDao lazily. Each invoke picks the component's own scope if it has one, else
 * one from KoinScopeResolver, then fetches the DAO with the stored qualifier and parameters.
 */
package net.lantetix.phone.widget.player.video.frame

import koinscope.KoinScopeResolver

import net.lantetix.phone.database.dao.HaveReadDao

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectHaveReadDao(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> HaveReadDao {

    override fun invoke(): HaveReadDao {
        // Checked on every call, so the result follows the component's scope at that moment.
        val resolvedScope =
            if (component is KoinScopeComponent) component.scope else KoinScopeResolver.resolveScope(component)
        return resolvedScope.get(qualifier, parameters)
    }
}
