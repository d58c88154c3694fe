/*
 * Declares profile operations: a hidden form of the account, an update of member details and a
 * district lookup.
 */
package net.lantetix.phone.app.model.repository.repositories

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.AddressItemBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.requestvo.MemberXUpdateInfoReqVo

interface IProfileRepository {

    val hiddenAccount: String

    /**
     * Every parameter defaults to null, so callers can name only the fields they supply. The date
     * comes as separate year, month and day strings.
     */
    fun updateMemberInfo(
        imageFilePath: String? = null,
        email: String? = null,
        nickname: String? = null,
        name: String? = null,
        year: String? = null,
        month: String? = null,
        day: String? = null,
        sex: String? = null,
        addressReqVo: MemberXUpdateInfoReqVo.Address? = null
    ): Single<MemberXResponseBean>

    fun getDistrictInfo(): Single<AddressItemBean>
}
