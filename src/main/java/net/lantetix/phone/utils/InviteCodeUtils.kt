/*
 * Builds the invite description, stating how many more invites are needed and how many points they
 * are worth.
 */
package net.lantetix.phone.utils

import android.content.Context
import net.lantetix.phone.R

object InviteCodeUtils {
    fun getDescriptionWithRemainingRewards(context: Context, inviteCount: Int): String {
        // The goal is 5 invites at 200 points each, so zero invites show 5 remaining, worth 1000
        // points.
        val rewardNeedInvitedNumber = 5
        val rewardPointsPerInvitation = 200

        val remainingInvitationNeed = rewardNeedInvitedNumber - inviteCount
        val remainingPointRewards = remainingInvitationNeed * rewardPointsPerInvitation

        // 5 or more invites give the completed text. For example, inviteCount 2 leaves 3
        // invites, worth 600 points.
        return if (remainingInvitationNeed <= 0) {
            context.getString(R.string.invite_code_description_all_completed)
        } else {
            context.getString(R.string.invite_code_description, remainingInvitationNeed, remainingPointRewards)
        }
    }
}
