/*
 * Function object that hands a received reward record to the fragment, which shows the daily login
 * reward dialog.
 */
package net.lantetix.phone.app.view.fragment.member

import net.lantetix.phone.app.model.data.bean.RewardRecordBean

private class DailyLoginRewardCallback(
    private val fragment: MemberCenterFragment
) : (RewardRecordBean) -> Unit {
    override fun invoke(rewardRecord: RewardRecordBean) = fragment.showDailyLoginRewardDialog(rewardRecord)
}
