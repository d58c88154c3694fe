package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel
import net.lantetix.phone.common.adapterdata.AdapterData

@Parcelize
@StabilityInferred(parameters = 0)
data class NewsItemBean(
    var type: Short,
    override var id: Long,
    var title: String,
    var shortTitle: String,
    var image: String,
    var isVideo: Boolean,
    var isAdult: Boolean,
    var date: Long,
    var dmpLabel: String,
    var reactionList: List<ReactionCountBean>,
    var topComment: TopCommentBean?,
    var newsStyle: Int,
    var position: Int,
    var audioMaleSource:String,
    var audioFemaleSource:String,
    var audioMaleSource2:String,
    var audioFemaleSource2:String,
    var audioAdSource: String,
    var audioAdTitle: String

) : Parcelable, AdapterData,
    IHaveReadIdModel.IHaveReadAccess {

    /**
     * Set from id once at construction, so later changes to id leave identifier unchanged. It is
     * skipped when parcelling and recomputed from the restored id.
     */
    @IgnoredOnParcel
    override val identifier: Long = id

    private fun isDummyNewsType() = id == WIDGET_DUMMY_NEWS_ID

    // 21: widget placeholder item; otherwise picked by news style (2 -> 22, 3 -> 23, default 20)
    override val adapterDataType: Int
        get() = when {
            isDummyNewsType() -> 21
            else -> when (newsStyle) {
                2 -> 22
                3 -> 23
                else -> 20
            }
        }

    /**
     * Only type 5 gives kind 1; every other type gives 0.
     */
    override val kind: Int
        get() = if (type.toInt() == 5) 1 else 0

    companion object {
        /**
         * This id marks the widget placeholder item, which adapterDataType maps to 21 whatever
         * newsStyle holds.
         */
        const val WIDGET_DUMMY_NEWS_ID = -100L
    }
}
