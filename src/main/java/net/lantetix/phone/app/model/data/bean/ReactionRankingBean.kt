/*
 * Holds one reaction ranking entry: percentage text, a relative integer value, a color int and an
 * icon URL.
 */
package net.lantetix.phone.app.model.data.bean

data class ReactionRankingBean(
    val percentageNum: String,
    val relativePercentage: Int,
    val colorInt: Int,
    val moodIconUrl: String
)
