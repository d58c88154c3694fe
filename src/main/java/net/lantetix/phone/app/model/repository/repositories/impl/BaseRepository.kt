/*
 * Gives each repository a logger whose tag joins the caller's tag with the concrete subclass's
 * simple name. The logger is created once at construction and exposed read-only through etLog.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import net.lantetix.module.common.utils.EtStringUtils
import net.lantetix.module.utils.delegates.EtLogDelegate
import net.lantetix.module.utils.utils.EtLog

import org.koin.core.component.KoinComponent

abstract class BaseRepository(logTag: String) : KoinComponent {
    private val fixedTagLog: EtLogDelegate.IFixedTagLog = EtLog.newInstance(
            EtStringUtils.appendTags(logTag, this::class.java.simpleName)
    )

    val etLog: EtLogDelegate.IFixedTagLog
        get() = fixedTagLog
}
