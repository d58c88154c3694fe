/*
 * Resolves an IBookmarkRepository from Koin on demand. Each call picks the component's own scope
 * if it is a KoinScopeComponent, otherwise the root scope, then calls get with the stored
 * qualifier and parameters.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.model.repository.repositories.IBookmarkRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class BookmarkRepositoryInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : Function0<IBookmarkRepository> {
    /**
     * Nothing is cached, so every call repeats the lookup.
     */
    override fun invoke(): IBookmarkRepository =
        (if (component is KoinScopeComponent) {
            component.scope
        } else {
            // Components without their own scope resolve through the Koin root scope instead.
            component.getKoin().scopeRegistry.rootScope
        }).get<IBookmarkRepository>(
            qualifier = qualifier,
            parameters = function
        )
}
