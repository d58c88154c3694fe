/*
 * A single (Any) -> Unit callback whose branch decides how target and the invoked value are cast
 * and what gets updated. The options are a loading indicator style (0, 4), a loaded result
 * forwarded with the flag (1, 2), the tab list state (3), a web ad view (5) or, for any other
 * branch, an audio playlist. A branch that does not match the runtime types fails with
 * ClassCastException.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.support.v4.media.MediaDescriptionCompat
import io.reactivex.disposables.Disposable
import net.lantetix.phone.app.model.data.bean.MemberXInfoBean
import net.lantetix.phone.app.model.data.bean.NaviWebBean
import net.lantetix.phone.app.model.data.bean.OtpBean
import net.lantetix.phone.app.model.data.bean.TabMenuBean
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.app.view.viewmodel.INewsChannelPagerViewModel
import net.lantetix.phone.module.audio.AudioService
import net.lantetix.phone.widget.NaviView

/**
 * Shared callback whose work is selected by [branch].
 */
class TabMenuHandler(
    val target: Any,
    val parameter: Boolean,
    val branch: Int
) : (Any) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any) {
        when (branch) {
            // When parameter is true, a background loading indicator is chosen; when false, a
            // dialog is chosen.
            0 -> (target as HoroscopeChannelViewModel).loadingType.value = if (parameter) Loading.Background(true) else Loading.Dialog(true)
            1 -> (target as MemberCenterViewModel).onMemberInfoLoaded(parameter, value as MemberXInfoBean)
            2 -> (target as MemberPhoneVerificationViewModel).onRequestOtpSuccess(parameter, value as OtpBean)
            3 -> {
                val model = target as NewsChannelPagerViewModel
                val bean = value as TabMenuBean
                // An empty subMenu is reported as Error rather than as an empty Success.
                model.tabList.value = if (bean.subMenu.isEmpty()) {
                    INewsChannelPagerViewModel.TabListState.Error
                } else {
                    INewsChannelPagerViewModel.TabListState.Success(bean.subMenu, parameter)
                }
            }
            4 -> (target as TarotChannelViewModel).loadingType.value = if (parameter) Loading.Background(true) else Loading.Dialog(true)
            5 -> {
                val ad = target as VideoContentListState.WebAd
                val view = value as NaviView
                // Loads the ad's URL on every call, and parameter then decides whether the view
                // resumes or pauses.
                view.load(NaviWebBean("", true, ad.webUrl))
                if (parameter) {
                    view.resume()
                } else {
                    view.pause()
                }
            }
            else -> {
                val service = target as AudioService
                val list = value as List<MediaDescriptionCompat>
                // Drop entries with duplicate media ids, keeping the last one
                val unique = list.associateBy { item -> item.mediaId ?: "" }.values.toList()
                service.playlist = unique
                // Playback is prepared from index 0 of the deduplicated list, and parameter is
                // passed through unchanged.
                service.preparePlaylist(0, unique, parameter)
            }
        }
    }
}
