/*
 * Declares member account operations, each returning a Flow of its result bean: temporary code,
 * login, logout, reading and updating member info, and key extension.
 */
package net.lantetix.phone.app.model.repository.repositories

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.MemberXTempCodeBean
import net.lantetix.phone.app.model.data.bean.PetMemberBean
import net.lantetix.phone.app.model.data.bean.PetMemberInfoBean

interface IPetMemberRepository {

    fun getTempCode(): Flow<MemberXTempCodeBean>

    /**
     * Omitted areaCode and countryCode take the defaults; both are nullable, so a caller may pass
     * null instead.
     */
    fun login(
        account: String,
        password: String,
        areaCode: String? = "886",
        countryCode: String? = "TW"
    ): Flow<PetMemberBean>

    fun updateMemberInfo(
        memberInfo: PetMemberInfoBean,
        newMemberInfo: PetMemberInfoBean
    ): Flow<MemberXResponseBean>

    fun requestMemberInfo(): Flow<PetMemberInfoBean>

    fun logout(): Flow<MemberXResponseBean>

    fun extendKey(): Flow<Unit>
}
