package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * value object for 活動
 */
@Parcelize
data class MemberCenterCampaignBean(val title: String, var subtitle: String, var showMoreTitle: String,  var showMoreLink: String, var itemList: List<MemberCenterCampaignItemBean>) : Parcelable
