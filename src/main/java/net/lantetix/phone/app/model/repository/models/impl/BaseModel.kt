package net.lantetix.phone.app.model.repository.models.impl

import net.lantetix.module.common.utils.EtStringUtils
import net.lantetix.module.utils.delegates.EtLogDelegate
import net.lantetix.module.utils.utils.EtLog
import org.koin.core.component.KoinComponent

/**
 * Base model which provides commonly used members for its subclasses.
 *
 * @param logTag The log tag.
 */
abstract class BaseModel(
    logTag: String
) : KoinComponent {

    /**
     * Logger tagged with [logTag] joined with the simple name of the concrete class.
     */
    val etLog: EtLogDelegate.IFixedTagLog =
        EtLog.newInstance(EtStringUtils.appendTags(logTag, javaClass.simpleName))
}
