/*
 * Lazy Koin lookup for HaveReadIdModel. Invoking it chooses the component's own scope when it is a
 * KoinScopeComponent, otherwise asks KoinScopeResolver, then requests the model with the given
 * qualifier and parameter factory.
 */
package net.lantetix.phone.widget.player.video.frame

import koinscope.KoinScopeResolver

import net.lantetix.phone.app.model.repository.models.impl.HaveReadIdModel

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectHaveReadIdModel(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> HaveReadIdModel {

    override fun invoke(): HaveReadIdModel {
        val koinScope = if (component is KoinScopeComponent)
            component.scope else KoinScopeResolver.resolveScope(component)
        // Nothing is cached, so each call asks Koin again.
        return koinScope.get<HaveReadIdModel>(qualifier, parameters)
    }
}
