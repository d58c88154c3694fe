package koinscope

import org.koin.core.component.KoinComponent
import org.koin.core.scope.Scope

/**
 * The scope a component that has no scope of its own resolves from: the root scope of its Koin.
 */
object KoinScopeResolver {
    @JvmStatic
    fun resolveScope(component: KoinComponent): Scope = component.getKoin().scopeRegistry.rootScope

    @JvmStatic
    fun resolve(component: KoinComponent): Scope = resolveScope(component)
}
