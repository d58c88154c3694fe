/*
 * Describes a sub-channel that a flow bar can show, and converts it into launcher, single-channel
 * and subscription beans. Title, image URL, data type and identifier meet the flow bar contract,
 * and the identifier is the channel id. The launcher conversion picks a feature type from the
 * channel type and the video flag, then attaches the cover ad settings.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.app.model.data.responsevo.SubscriptionRespVo
import net.lantetix.phone.app.model.data.responsevo.toSubscription
import net.lantetix.phone.utils.EtMainMenuSelector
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

    /**
     * Every sub-channel has the same data type, and toSubscription copies it into the
     * subscription's dataType.
     */
    override val adapterDataType: Int
        get() = 11

    override val identifier: Long
        get() = id
}

fun SubChannelBean.toLauncher(isVideo: Boolean): LauncherBean {
    val featureType = EtMainMenuSelector.toSubChannelFeatureType(type, isVideo)
    val launcherBean = LauncherBean(id, title, type, url, featureType, pluginsUrl)
    launcherBean.setSingleChannelInfo(coverAdCode, coverAdTime)
    // This is set after the cover ad settings, so every launcher built here carries launch type 7.
    launcherBean.launchType = 7
    return launcherBean
}

fun SubChannelBean.toSingleChannel() = SingleChannelBean(id, title, url, coverAdCode, coverAdTime, pluginsUrl)

fun SubChannelBean.toSubscription() : SubscriptionBean {
    // Built from a response holding only the id, so the bean's identifier, taken at construction,
    // is the id. Every other field not copied below keeps the default that toSubscription gives it.
    val subscriptionRespVo = SubscriptionRespVo()
    subscriptionRespVo.id = id
    val subscriptionBean = subscriptionRespVo.toSubscription()
    subscriptionBean.title = title
    subscriptionBean.imageUrl = imageUrl
    subscriptionBean.dataType = adapterDataType

    return subscriptionBean
}

/**
 * Converts each item in turn and keeps the order, so an empty input gives an empty list.
 */
fun Iterable<SubChannelBean>.toSubscriptionList() : List<SubscriptionBean>{
    return this.map { it.toSubscription() }
}
