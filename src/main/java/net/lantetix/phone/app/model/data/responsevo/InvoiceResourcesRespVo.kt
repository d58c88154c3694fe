/*
 * Adds two image strings, for the prize and no-prize cases, to BaseRespVo; each reads empty when
 * unset.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.annotations.MutableField

class InvoiceResourcesRespVo : BaseRespVo() {
    @MutableField
    var prizeImg: String? = null
        get() = field ?: ""
    @MutableField
    var noPrizeImg: String? = null
        get() = field ?: ""

}
