/*
 * Adapts ProfileFragment.handleResizeAvatar to a function type, so it can be passed wherever a
 * ResizeAvatarResult callback is expected.
 */
package net.lantetix.phone.app.view.fragment.member

import net.lantetix.phone.app.view.viewmodel.IProfileViewModel

internal class ProfileFragmentResizeAvatarFunction(private val receiver: ProfileFragment) :
    (IProfileViewModel.ResizeAvatarResult) -> Unit {
    override fun invoke(resizeAvatarResult: IProfileViewModel.ResizeAvatarResult) {
        receiver.handleResizeAvatar(resizeAvatarResult)
    }
}
