/*
 * Declares a Koin module whose component scan covers this class's package.
 */
package net.lantetix.phone

import org.koin.core.annotation.ComponentScan
import org.koin.core.annotation.Module

@Module
@ComponentScan
class KSPKoinModule
