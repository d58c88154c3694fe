/*
 * Parcelable holder of a data source, a link with its icon, and result and question URLs for love,
 * relationship and career; the parcelize plugin generates the parceling code.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TarotEntryBean(
    val dataSource: String,
    val linkUrl: String,
    val linkIcon: String,
    val loveResultUrl: String,
    val relationshipResultUrl: String,
    val careerResultUrl: String,
    val loveQuestionUrl: String,
    val relationshipQuestionUrl: String,
    val careerQuestionUrl: String
) : Parcelable
