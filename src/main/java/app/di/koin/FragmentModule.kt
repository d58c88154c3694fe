/*
 * Registers one app-wide FragmentFactory singleton, built through FragmentFactoryDefinition on
 * first request.
 */
package app.di.koin

import androidx.fragment.app.FragmentFactory
import org.koin.dsl.module

val FragmentModule = module {
    single<FragmentFactory> {
        // same as KoinFragmentFactory()
        FragmentFactoryDefinition.invoke(this, it)
    }
}
