/*
 * Converts raw response value objects from API calls into the beans the app uses, with the
 * conversion chosen by an integer index fixed when the mapper is built. Each branch first casts
 * the untyped input to the value object it expects, so a mismatched or null input throws there
 * instead of being mapped. Some branches return null to reject a response: 9 on a nonzero return
 * code, 11 on an empty config, and 18 when there is no invoice list. Branches 23 and 24 throw
 * EmptyInfoException instead. Branch 14 reuses this class, building a mapper with index 17 to
 * convert tab ids.
 */
package app.api.requests

import net.lantetix.phone.app.model.data.bean.InvoicePrizeBean
import net.lantetix.phone.app.model.data.bean.toApiList
import net.lantetix.phone.app.model.data.bean.toHoroscopeEntry
import net.lantetix.phone.app.model.data.bean.toTabMessage
import net.lantetix.phone.app.model.data.bean.toTarotEntry
import net.lantetix.phone.app.model.data.responsevo.ApiListRespVo
import net.lantetix.phone.app.model.data.responsevo.AppConfigRespVo
import net.lantetix.phone.app.model.data.responsevo.BoBuTing009RespVo
import net.lantetix.phone.app.model.data.responsevo.CoverageNewsRespVo
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing005RespVo
import net.lantetix.phone.app.model.data.responsevo.FrCommon001RespVo
import net.lantetix.phone.app.model.data.responsevo.GetInvoiceInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.HoroscopeEntryRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.NewsContentRespVo
import net.lantetix.phone.app.model.data.responsevo.NewsPluginsRespVo
import net.lantetix.phone.app.model.data.responsevo.PointItemListRespVo
import net.lantetix.phone.app.model.data.responsevo.PointTaskListRespVo
import net.lantetix.phone.app.model.data.responsevo.PreRollConfigRespVo
import net.lantetix.phone.app.model.data.responsevo.RelatedVideosRespVo
import net.lantetix.phone.app.model.data.responsevo.TabMenuRespVo
import net.lantetix.phone.app.model.data.responsevo.TabMessageRespVo
import net.lantetix.phone.app.model.data.responsevo.TarotEntryRespVo
import net.lantetix.phone.app.model.repository.api.BookmarkApiModel
import net.lantetix.phone.app.model.repository.api.NewsApiModel
import net.lantetix.phone.app.model.repository.api.PhoneRegionApiModel
import net.lantetix.phone.app.model.repository.api.TarotApiModel
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.model.data.responsevo.toVideo
import net.lantetix.phone.app.model.data.responsevo.toVideoChannelCategoryList
import net.lantetix.phone.app.model.data.responsevo.toBookmarkListBean
import net.lantetix.phone.app.model.data.responsevo.toAddressItem
import net.lantetix.phone.app.model.data.responsevo.toNews
import net.lantetix.phone.app.model.data.responsevo.toPreRollConfig
import net.lantetix.phone.app.model.data.responsevo.toMenuCampaignList
import net.lantetix.phone.app.model.data.responsevo.toAppConfig
import net.lantetix.phone.app.model.data.responsevo.toHoroscopeList
import net.lantetix.phone.app.model.data.responsevo.toTabList
import net.lantetix.phone.app.model.data.responsevo.toTabMenu
import net.lantetix.phone.app.model.data.responsevo.toInvoice
import net.lantetix.phone.app.model.data.responsevo.toNewsPlugins
import net.lantetix.phone.app.model.data.responsevo.toNewsContent
import net.lantetix.phone.app.model.data.responsevo.toSubChannelList
import net.lantetix.phone.app.model.data.responsevo.toRegionCodeList
import net.lantetix.phone.app.model.data.responsevo.toStoreSection
import net.lantetix.phone.app.model.data.responsevo.toPointTaskList
import net.lantetix.phone.app.model.data.responsevo.toBeanList
import net.lantetix.phone.app.model.data.responsevo.toVideoList
import net.lantetix.phone.app.model.data.responsevo.toTarotResultList

/**
 * Indices 2, 3 and 4 behave the same, as do 12, 15 and 16. Any index not listed, including
 * negatives, reaches the else branch.
 */
class ResponseMapper(private val index: Int) : Function1<Any?, Any?> {
    /**
     * Each `it as X` line both checks the type and smart-casts `it` for the following call. The
     * branch's last expression becomes the result.
     */
    override fun invoke(it: Any?) = when (index) {
        0 -> {
            it as FrBoBuTing005RespVo
            it.toVideo()
        }
        1 -> {
            it as BoBuTing009RespVo
            it.toVideoChannelCategoryList()
        }
        2 -> {
            it as MemberXBaseInfoRespVo
            with(BookmarkApiModel) { it.toBookmarkListBean() }
        }
        3 -> {
            it as MemberXBaseInfoRespVo
            with(BookmarkApiModel) { it.toBookmarkListBean() }
        }
        4 -> {
            it as MemberXBaseInfoRespVo
            with(BookmarkApiModel) { it.toBookmarkListBean() }
        }
        5 -> {
            it as FrCommon001RespVo
            it.toAddressItem()
        }
        6 -> {
            it as List<*>
            // Positions passed to toNews are 1-based. The first list element gets 1 and the third
            // gets 3.
            it.mapIndexed { index, vo ->
                (vo as CoverageNewsRespVo).toNews((index + 1))
            }
        }
        7 -> {
            it as PreRollConfigRespVo
            it.toPreRollConfig()
        }
        8 -> {
            it as List<*>
            it.toMenuCampaignList()
        }
        9 -> {
            it as ApiListRespVo
            // Only a returnCode of 0 produces an api list. A code of 1 or -1 makes this branch
            // return null.
            it.takeIf {
                it.returnCode == 0
            }?.toApiList()
        }
        10 -> {
            it as TabMessageRespVo
            it.toTabMessage()
        }
        11 -> {
            it as AppConfigRespVo
            // The mapped config is dropped, with null returned, if its version is 0 or its menu is
            // empty. A config with version 0 is rejected even when a menu is present.
            it.toAppConfig().takeIf { bean ->
                bean.version != 0 && bean.menu != ""
            }
        }
        12 -> {
            it as List<*>
            it.toHoroscopeList()
        }
        13 -> {
            it as HoroscopeEntryRespVo
            it.toHoroscopeEntry()
        }
        14 -> {
            it as TabMenuRespVo
            // subMenu must be non-null here or the `!!` throws. Each id is passed through branch
            // 17 and its result is cast to Int.
            it.subMenu!!.toTabList { id -> ResponseMapper(17)(id) as Int }
        }
        15 -> {
            it as List<*>
            it.toHoroscopeList()
        }
        16 -> {
            it as List<*>
            it.toHoroscopeList()
        }
        17 -> {
            // Same value for every id.
            it as Long
            5
        }
        18 -> {
            it as GetInvoiceInfoRespVo
            // mapNotNull drops every entry whose code is not "200". A null invoice field gives a
            // null result for the whole branch, while a list where none match gives a bean holding
            // an empty list.
            val invoiceList = it.invoice?.mapNotNull { vo ->
                // 只要有 200 now.
                vo.takeIf { vo.code == "200" }
                        ?.toInvoice()
            }?.let {
                // The filtered entries are copied into an ArrayList before building
                // InvoicePrizeBean.
                ArrayList(it)
            }
            invoiceList?.let { list -> InvoicePrizeBean(invoiceList = list) }
        }
        19 -> {
            it as NewsPluginsRespVo
            with(NewsApiModel) { it.toNewsPlugins() }
        }
        20 -> {
            it as NewsContentRespVo
            with(NewsApiModel) { it.toNewsContent() }
        }
        21 -> {
            it as List<*>
            with(NewsApiModel) { it.toSubChannelList() }
        }
        22 -> {
            it as List<*>
            with(PhoneRegionApiModel) { it.toRegionCodeList() }
        }
        23 -> {
            it as PointItemListRespVo

            // A missing info list is reported as an EmptyInfoException before any mapping, so no
            // partial store section is built.
            if (it.infoList == null) {
                throw MemberApiException.EmptyInfoException("info is null")
            }
            it.toStoreSection()
        }
        24 -> {
            it as PointTaskListRespVo

            // As with branch 23, a null info list throws before toPointTaskList runs.
            if (it.infoList == null) {
                throw MemberApiException.EmptyInfoException("info is null")
            }
            it.toPointTaskList()
        }
        // The beans are reordered by ascending id, whatever order the response listed them in.
        25 -> (it as List<*>).toBeanList().sortedBy { it.id }
        26 -> {
            it as RelatedVideosRespVo
            it.toVideoList()
        }
        27 -> {
            it as List<*>
            with(TarotApiModel) { it.toTarotResultList() }
        }
        28 -> {
            it as TarotEntryRespVo
            with(TarotApiModel) { it.toTarotEntry() }

        }
        else -> {
            it as TabMenuRespVo
            // This branch is the fallback for every unmatched index. It expects a TabMenuRespVo
            // and converts ids through ResultMapper(1), casting each result to Int.
            with(TarotApiModel) { it.toTabMenu { id -> ResultMapper(1)(id) as Int } }

        }
    }
}
