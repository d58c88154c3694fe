/*
 * Supplies a Koin definition function that ignores its scope and parameters and returns a new
 * KoinFragmentFactory on each call.
 */
package app.di.koin

import org.koin.androidx.fragment.android.KoinFragmentFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FragmentFactoryDefinition : Function2<Scope, ParametersHolder, KoinFragmentFactory> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): KoinFragmentFactory {
        return KoinFragmentFactory()
    }
}
