/*
 * Describes a menu or campaign entry that an adapter can show and that can be parceled. The
 * extension checks below find out which main-menu entry a bean stands for by comparing it with the
 * fixed entries in MainMenuDef.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.common.menus.MainMenuDef

/**
 * Every instance reports the same adapter view type, so adapters tell items apart by identifier.
 */
@Parcelize
data class MenuCampaignBean(
    val id: Long,
    val type: String,
    val model: Int,
    val title: String,
    val isFocus: Boolean,
    val url: String,
    val isCampaignShow: Boolean,
    val webUrl: String,
    val campaignImageUrl: String
) : AdapterData, Parcelable {
    // Derived from id, so it is not written to the parcel
    @IgnoredOnParcel
    override val identifier: Long = id

    /**
     * Fixed for every instance and not stored in the parcel, because it is a getter with no
     * backing field.
     */
    override val adapterDataType: Int get() = 90
}

fun MenuCampaignBean.isHoroscope(): Boolean = isMainMenu(this, MainMenuDef.horoscopeMenu)
fun MenuCampaignBean.isLeaderboard(): Boolean = isMainMenu(this, MainMenuDef.leaderboardMenu)
fun MenuCampaignBean.isLive(): Boolean = isMainMenu(this, MainMenuDef.liveMenu)
/**
 * Both id and type must match, so a campaign that shares an id with a menu entry but has a
 * different type is not that menu.
 */
private fun isMainMenu(campaign: MenuCampaignBean, menu: MainMenuDef.MainMenu) =
    campaign.id == menu.id && campaign.type == menu.type
fun MenuCampaignBean.isMainNews(): Boolean = isMainMenu(this, MainMenuDef.mainNewsMenu)
fun MenuCampaignBean.isTarot(): Boolean = isMainMenu(this, MainMenuDef.tarotMenu)
fun MenuCampaignBean.isVideo(): Boolean = isMainMenu(this, MainMenuDef.videoMenu)
fun MenuCampaignBean.isWeather(): Boolean = isMainMenu(this, MainMenuDef.weatherMenu)
