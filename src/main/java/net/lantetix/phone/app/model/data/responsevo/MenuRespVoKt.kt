/*
 * Turns menu responses into campaign and navigation beans. Each list converter keeps only entries
 * whose type EtAppController accepts, and the fans variant also needs the display flag; both keep
 * the input order and skip rejected items.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.app.model.data.bean.NaviWebBean
import net.lantetix.phone.utils.EtAppController

/**
 * Uses the legacy json value unless it is blank, e.g. a json of "  " or an absent one gives url
 * instead; the getters default to empty, so neither !! throws.
 */
private val MenuRespVo.backwardCompatibleUrl: String
    get() = subMenuUrl.takeIf { it!!.isNotBlank() } ?: url!!

fun MenuRespVo.toCampaign() = MenuCampaignBean(
    id!!,
    type!!,
    model!!,
    title!!,
    isFocus!!,
    backwardCompatibleUrl,
    isMenuShow!!,
    webUrl!!,
    imgUrl!!
)

fun List<MenuRespVo>.toMenuCampaignList(): List<MenuCampaignBean> =
    ArrayList<MenuCampaignBean>().also { menuCampaignList ->
        for (item: MenuRespVo in this) {
            // A null marks the item as dropped so the check below skips it.
            val campaign = if (EtAppController.isMenuTypeSupported(item.type)) {
                item.toCampaign()
            } else {
                // Description of the dropped menu
                StringBuilder("[toMenuCampaignList] Remove menu -> ").append(item)
                null
            }
            if (campaign != null) {
                menuCampaignList.add(campaign)
            }
        }
    }

fun List<MenuRespVo>.toFansMenuCampaignList(): List<MenuCampaignBean> =
    ArrayList<MenuCampaignBean>().also { menuCampaignList ->
        for (item: MenuRespVo in this) {
            // An absent display flag reads as false, so such entries are dropped even when their
            // type is supported.
            val campaign = if (item.isMenuShow == true && EtAppController.isFansMenuTypeSupported(item.type)) {
                item.toCampaign()
            } else {
                with(item) {
                    // Description of the dropped menu
                    StringBuilder("[toFansMenuCampaignList] Remove menu -> id=").append(id)
                        .append(", type=").append(type)
                        .append(", isMenuShow=").append(isMenuShow)
                        .append(", title=").append(title)
                }
                null
            }
            if (campaign != null) {
                menuCampaignList.add(campaign)
            }
        }
    }

fun MenuRespVo.toNaviWeb() = NaviWebBean(title!!, isMenuShow!!, webUrl!!)
