package org.koin.ksp.generated.separate

import net.lantetix.phone.module.EtDateTimeFormatter
import net.lantetix.phone.utils.datetime.DateTimeFormatPattern
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definition of [EtDateTimeFormatter], kept in a file of its own: when EtDateTimeFormatter is
 * left out of the build, only this definition goes with it (see getSeparateModules in
 * KSPKoinModuleGennet_lantetix_phone.kt).
 */
internal object EtDateTimeFormatterDefinition : () -> Module {
    override fun invoke(): Module = module {
		// Date texts of the car audio browse tree.
		factory { EtDateTimeFormatter(DateTimeFormatPattern.DatePattern1) }
    }
}
