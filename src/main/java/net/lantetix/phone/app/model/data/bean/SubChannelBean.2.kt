package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.widget.FlowBar

@Parcelize
@StabilityInferred(parameters = 0)
data class SubChannelBean(
    val id: Long,
    override val title: String,
    override val imageUrl: String,
    val url: String,
    val type: String,
    val coverAdCode: String,
    val coverAdTime: Long,
    val pluginsUrl: String
) : FlowBar.IFlowBarData, Parcelable {

    override val adapterDataType: Int
        get() = 11

    override val identifier: Long
        get() = id
}
