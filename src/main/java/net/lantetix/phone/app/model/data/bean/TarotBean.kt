/*
 * Abstract AdapterData base whose identifier is 4L; subclasses supply adapterDataType.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.common.adapterdata.AdapterData

abstract class TarotBean : AdapterData {
    override val identifier: Long = 4L
}
