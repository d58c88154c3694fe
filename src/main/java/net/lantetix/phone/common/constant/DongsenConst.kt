/*
 * Long company identifiers, where zero stands for an unknown company.
 */
package net.lantetix.phone.common.constant

object DongsenConst {
    const val COMPANY_ID_UNKNOWN       = 0L
    const val COMPANY_ID_LANTETIX       = 2L
    const val COMPANY_ID_PET           = 4L
}
