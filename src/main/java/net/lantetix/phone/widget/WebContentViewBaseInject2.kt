/*
 * Resolves an IEtPetMember from Koin on every invocation of this function object. It passes the
 * stored qualifier and optional parameter supplier straight through to scope.get.
 */
package net.lantetix.phone.widget

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Lazy resolver for the IEtPetMember injected into WebContentViewBase
internal class WebContentViewBaseInject2(
  private val resolver: KoinComponent,

  private val qualifier: Qualifier?,

  private val function: (() -> ParametersHolder)?

) : () -> net.lantetix.phone.common.etprovider.IEtPetMember {

  override fun invoke(): net.lantetix.phone.common.etprovider.IEtPetMember {
    // A resolver that is a KoinScopeComponent uses its own scope; otherwise resolution goes to the
    // root scope.
    val scope =
      (resolver as? KoinScopeComponent)?.scope ?: resolver.getKoin().scopeRegistry.rootScope
    return scope.get(net.lantetix.phone.common.etprovider.IEtPetMember::class, qualifier, function)
  }

}
