package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.app.model.data.responsevo.SubscriptionRespVo
import net.lantetix.phone.app.model.data.responsevo.toSubscription
import net.lantetix.phone.utils.EtMainMenuSelector

fun SubChannelBean.toLauncher(isVideo: Boolean): LauncherBean {
    // The same sub-channel type may map to a different feature type depending on isVideo.
    val featureType = EtMainMenuSelector.toSubChannelFeatureType(type, isVideo)
    val launcherBean = LauncherBean(id, title, type, url, featureType, pluginsUrl)
    launcherBean.setSingleChannelInfo(coverAdCode, coverAdTime)
    launcherBean.launchType = 7
    return launcherBean
}

fun SubChannelBean.toSingleChannel() = SingleChannelBean(id, title, url, coverAdCode, coverAdTime, pluginsUrl)

fun SubChannelBean.toSubscription() : SubscriptionBean {
    // Built from an empty response, so every field not copied below keeps the default that
    // toSubscription gives it.
    val subscriptionRespVo = SubscriptionRespVo()
    val subscriptionBean = subscriptionRespVo.toSubscription()
    subscriptionBean.id = id
    subscriptionBean.title = title
    subscriptionBean.imageUrl = imageUrl
    subscriptionBean.dataType = adapterDataType

    return subscriptionBean
}

fun Iterable<SubChannelBean>.toSubscriptionList() : List<SubscriptionBean>{
    return this.map { it.toSubscription() }
}
