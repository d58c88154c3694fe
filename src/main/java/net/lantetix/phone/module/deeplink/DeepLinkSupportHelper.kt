/*
 * Decides whether a deep link type can be opened on this build. Most types are accepted outright,
 * while the pet, invite-code and task types depend on EtAppController feature checks.
 */
package net.lantetix.phone.module.deeplink

import net.lantetix.phone.utils.EtAppController

object DeepLinkSupportHelper {

    /**
     * The when has no else branch, so every DeepLinkType needs its own branch here and a newly
     * added type must be placed in one of these groups.
     */
    fun isSupported(type: DeepLinkType) = when (type) {
        DeepLinkType.News,
        DeepLinkType.Lemon,
        DeepLinkType.Live,
        DeepLinkType.LiveList,
        DeepLinkType.Video,
        DeepLinkType.VideoList,
        DeepLinkType.VideosProgram,
        DeepLinkType.NewsList,
        DeepLinkType.Menu,
        DeepLinkType.MemberCenter,
        DeepLinkType.MemberProfile,
        DeepLinkType.MemberBookmark,
        DeepLinkType.Leaderboard,
        DeepLinkType.Default -> true
        DeepLinkType.PetMemberCenter -> EtAppController.isEtPetsSupported()
        DeepLinkType.PetMemberProfile -> EtAppController.isEtPetsSupported()
        DeepLinkType.MemberInviteCode -> EtAppController.isInviteCodeSupported()
        DeepLinkType.MemberTasks -> EtAppController.isEtTaskSupported()
        DeepLinkType.Fans -> true
    }

}
