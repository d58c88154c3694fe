package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 專題參賽者的票數: 總票數、評審票數與東森票數
 */
@Parcelize
data class NEVotesBean(
    val votes: Int,
    val mentorVotes: Int,
    val etVotes: Int
) : Parcelable
