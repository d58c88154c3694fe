package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.app.model.data.responsevo.NEVideoInfoRespVo

/**
 * 專題參賽者
 */
@Parcelize
data class NEParticipantBean(
    val id: Long,
    val title: String,
    val subtitle: String,
    val description: String,
    val icon: String,
    val sort: Int,
    val isAdvance: Boolean,
    val displayNo: String,
    val shareLink: String,
    val votes: NEVotesBean?
) : Parcelable {

    /**
     * The display number shown as the ranking; null when the server gives none.
     */
    val rankingText: String?
        get() = displayNo.takeIf { it.isNotBlank() }
}

fun NEVideoInfoRespVo.NEVotes.toVotes(): NEVotesBean = NEVotesBean(votes!!, mentorVotes!!, etVotes!!)

/**
 * The getters of the response fall back to defaults, so these !! never throw.
 */
fun NEVideoInfoRespVo.NEParticipant.toParticipant(): NEParticipantBean = NEParticipantBean(
    id!!,
    title!!,
    subtitle!!,
    description!!,
    icon!!,
    sort!!,
    isAdvance!!,
    displayNo!!,
    shareLink!!,
    votes?.toVotes()
)
