package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.common.menus.MainMenuDef

fun MenuCampaignBean.isHoroscope(): Boolean = isMainMenu(this, MainMenuDef.horoscopeMenu)
fun MenuCampaignBean.isLeaderboard(): Boolean = isMainMenu(this, MainMenuDef.leaderboardMenu)
fun MenuCampaignBean.isLive(): Boolean = isMainMenu(this, MainMenuDef.liveMenu)
/**
 * A campaign matches a main menu only when both id and type are equal; the same id with another
 * type does not match.
 */
private fun isMainMenu(campaign: MenuCampaignBean, menu: MainMenuDef.MainMenu) =
    campaign.id == menu.id && campaign.type == menu.type
fun MenuCampaignBean.isMainNews(): Boolean = isMainMenu(this, MainMenuDef.mainNewsMenu)
fun MenuCampaignBean.isTarot(): Boolean = isMainMenu(this, MainMenuDef.tarotMenu)
fun MenuCampaignBean.isVideo(): Boolean = isMainMenu(this, MainMenuDef.videoMenu)
fun MenuCampaignBean.isWeather(): Boolean = isMainMenu(this, MainMenuDef.weatherMenu)
