/*
 * Pet-member contract over IMember; setMember refreshes push by default, so callers pass
 * refreshPush = false to skip it.
 */
package net.lantetix.phone.common.etprovider

import net.lantetix.phone.app.model.data.bean.PetMemberBean
import net.lantetix.phone.app.model.data.bean.PetMemberInfoBean

interface IEtPetMember : IMember {
    fun getMember(): PetMemberBean
    fun setMember(member: PetMemberBean, refreshPush: Boolean = true)
    fun getMemberInfo(): PetMemberInfoBean?
    fun setMemberInfo(info: PetMemberInfoBean)
}
