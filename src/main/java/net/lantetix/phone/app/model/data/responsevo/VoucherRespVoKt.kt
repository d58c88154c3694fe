/*
 * Maps a voucher response to a VoucherBean. Only noAd equal to 1 becomes true; 0, 2 or any other
 * value gives false.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.VoucherBean

fun VoucherRespVo.toVoucher(): VoucherBean {
    return VoucherBean(mid!!, noAd == 1)
}
