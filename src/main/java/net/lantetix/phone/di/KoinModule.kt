/*
 * Declares a Koin module with no definitions, so loading it adds no bindings.
 */
package net.lantetix.phone.di

import org.koin.dsl.module

val koinOthersModule = module {
}
