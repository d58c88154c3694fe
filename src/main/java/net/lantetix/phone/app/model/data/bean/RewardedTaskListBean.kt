/*
 * Parcelable pairing a rewarded-task list with response info that defaults to a new
 * MemberXResponseBean.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class RewardedTaskListBean(
    var rewardedTaskList: List<RewardedTaskBean>,
    var respInfo: MemberXResponseBean = MemberXResponseBean()
) : Parcelable
