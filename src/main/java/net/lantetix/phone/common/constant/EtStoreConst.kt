/*
 * Maps discount types 0 and 1 to store badge drawables and builds the map lazily on first read.
 * Other types, including -1, have no entry.
 */
package net.lantetix.phone.common.constant

import net.lantetix.phone.R

object EtStoreConst {

    /**
     * 寶箱物件不使用折扣優惠
     */
    const val BENEFIT_TYPE_UNKNOWN_DISCOUNT: Int = -1

    private val discountTypeResMapLazy: Lazy<HashMap<Int, Int>> =
        lazy { hashMapOf(0 to R.drawable.main_benefit_store_etmall_free, 1 to R.drawable.main_benefit_store_etmall_sale) }
    val DISCOUNT_TYPE_RES_MAP: HashMap<Int, Int> get() = discountTypeResMapLazy.value
}
