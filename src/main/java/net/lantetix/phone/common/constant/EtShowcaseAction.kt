/*
 * Picks which showcase tips each screen should show. Each subclass supplies dataList. items then
 * reads one boolean per tip from the showcase preference editor, which it resolves through Koin on
 * every read, and drops each tip whose showcaseId is stored as true. Lists declared with getters
 * are rebuilt on each access, so the feature flag and the orientation are checked again every
 * time.
 */
package net.lantetix.phone.common.constant

import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.helper.MoodIconHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * 教學點的功能集合
 */
sealed class EtShowcaseAction : KoinComponent {

    /**
     * 取得教學點的資料內容
     */
    abstract val dataList: List<EtShowcaseData>

    /**
     * 取得需要顯示的教學點資料列表
     */
    val items: List<EtShowcaseData>
        get() {
            val etPreference = get<IEtPreference>()
            val editor = etPreference.showcase().editor
            return dataList.filterNot {
                // A missing key reads as false, so the tip stays. For example, if only the
                // leaderboard key is true, SCNewsListAction.items returns just SCNewsList.
                editor.readBoolean(it.showcaseId, false)
            }
        }

    data object SCNewsListAction : EtShowcaseAction() {
        override val dataList: List<EtShowcaseData>
            get() = listOf(SCNewsList, SCLeaderboard)
    }

    data object SCNewsContentAction : EtShowcaseAction() {
        override val dataList: List<EtShowcaseData>
            get() {
                return if (MoodIconHelper.isFunctionEnabled()) {
                    listOf(SCNewsContent, SCMoodVoting)
                } else {
                    listOf(SCNewsContent)
                }
            }
    }

    data object SCFavoriteChannelAction : EtShowcaseAction() {
        override val dataList: List<EtShowcaseData> = listOf(SCFavoriteChannel)
    }

    data object SCWidgetSettingAction : EtShowcaseAction() {
        override val dataList: List<EtShowcaseData> = listOf(SCWidgetSetting)
    }

    data object SCPetMemberAction : EtShowcaseAction() {
        override val dataList: List<EtShowcaseData> = listOf(SCPetMember.INSTANCE)
    }

    /**
     * isLandscape true selects SCPlayer and false selects SCPlayerVideoVertical; two instances
     * with the same flag compare equal.
     */
    data class SCPlayerAction(val isLandscape: Boolean) : EtShowcaseAction() {
        override val dataList: List<EtShowcaseData>
            get() = if (isLandscape) {
                listOf(SCPlayer)
            } else {
                listOf(SCPlayerVideoVertical)
            }
    }
}
