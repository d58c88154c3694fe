/*
 * Serves profile data for a member: district info and profile updates are forwarded to injected
 * API models, and the masked account text is read from the member provider, with a masked email as
 * fallback.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.AddressItemBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.requestvo.MemberXUpdateInfoReqVo
import net.lantetix.phone.app.model.repository.api.ICommonApiModel
import net.lantetix.phone.app.model.repository.api.IMemberXApiModel
import net.lantetix.phone.app.model.repository.repositories.IProfileRepository
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.utils.StringFormatUtil
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * A new instance is created per injection, and the injected logTag is passed to the base class and
 * to both API models.
 */
@Factory(binds = [IProfileRepository::class])
internal class ProfileRepository(@InjectedParam logTag: String) :
    BaseRepository(logTag), IProfileRepository {
    private val etMember: Lazy<IEtMemberX> = inject()
    private val memberXApiModel: Lazy<IMemberXApiModel> = inject(parameters = { parametersOf(logTag) })

    private val commonApiModel: Lazy<ICommonApiModel> = inject(parameters = { parametersOf(logTag) })
    override fun getDistrictInfo(): Single<AddressItemBean> {
        return commonApiModel.value.rx().districtInfoRx
    }

    override val hiddenAccount: String
        get() {
        val count = etMember.value
        // Returns the stored hiddenAccount unless it is empty and the member is not new; in that
        // case the member info's email is masked by StringFormatUtil.hideEmail, and a missing info
        // or email gives an empty string.
        return count.member.hiddenAccount.run {
            when {
                "" == this && !count.isNewMember -> count.getMemberInfo()?.email?.let { StringFormatUtil.hideEmail(it) }.orEmpty()
                else -> this
            }
        }
    }

    override fun updateMemberInfo(
        imageFilePath: String?,
        email: String?,
        nickname: String?,
        name: String?,
        year: String?,
        month: String?,
        day: String?,
        sex: String?,
        addressReqVo: MemberXUpdateInfoReqVo.Address?
    ): Single<MemberXResponseBean> {
        // All fields, null ones included, are forwarded unchanged to the member API model.
        return memberXApiModel.value.updateMemberInfo(
            imageFilePath,
            email,
            nickname,
            name,
            year,
            month,
            day,
            sex,
            addressReqVo
        )
    }
}
