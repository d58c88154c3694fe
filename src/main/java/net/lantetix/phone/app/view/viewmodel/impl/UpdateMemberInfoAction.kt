package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean

/**
 * Each member-info emission is replaced by bean. On an upstream error, bean is emitted once more.
 */
internal class UpdateMemberInfoAction(private val model: PetMemberProfileViewModel) {
    // Refreshes the member info, then passes on the update response whether the refresh succeeded or not.
    operator fun invoke(bean: MemberXResponseBean) =
            model.petMemberRepository.requestMemberInfo().map { bean }.catch { emit(bean) }
}
