/*
 * Turns deserialized tab menu responses into app beans. toTabMenu passes the submenu list to
 * toTabList, which drops repeated ids, filters by id, title and list type, and maps each remaining
 * tab through toTab. The !! assertions hold because the TabRespVo getters substitute 0, "", false
 * or -1 for missing fields.
 */
@file:JvmName("TabMenuRespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.data.bean.TabMenuBean

/**
 * Copies the tab's fields into a SingleChannelBean in constructor order, and converts the cover ad
 * time from seconds with secToMillis.
 */
fun TabMenuRespVo.TabRespVo.toSingleChannel(): SingleChannelBean {
    return SingleChannelBean(
            this.id!!,
            this.title!!,
            this.url!!,
            this.coverAdCode!!,
            this.coverAdTimeSec.secToMillis(),
            this.pluginsUrl!!
    )
}

/**
 * List type overrides the deprecated flags: 1 forces isVideo to true and 2 forces isWeb to true,
 * while any other value keeps is_video and is_web as sent; sortValue always starts at 0.
 */
fun TabMenuRespVo.TabRespVo.toTab(chsType: Int): TabBean {

    /** [chsType] is passed through to the [TabBean] unchanged
     * **/
    return TabBean(
            id = this.id!!,
            title = this.title!!,
            isOnTop = this.isOnTop!!,
            isFocus = this.isFocus!!,
            url = this.url!!,

            // Sub-channel and plugin urls are only kept for listType 0 (normal channel)
            subChannelsUrl = if(this.listType?.equals(0) == true) { this.subChannelsUrl!! } else { "" },
            pluginsUrl = if(this.listType?.equals(0) == true) { this.pluginsUrl!! } else { "" },
            coverAdCode = this.coverAdCode!!,
            isVideo = if(this.listType?.equals(1) == true){ true } else { this.isVideo!! },
            isWeb = if(this.listType?.equals(2) == true){ true } else { this.isWeb!! },
            coverAdTime = this.coverAdTimeSec.secToMillis(),
            sortValue = 0,
            chsType = chsType,
            listType = this.listType!!
    )
}

/** Convert [this] list of [TabMenuRespVo.TabRespVo] into list of [TabBean].
 * Details on using [chsTypeFunction], see: [this.toTab]
 * **/
fun List<TabMenuRespVo.TabRespVo>.toTabList(
        requireTitle: Boolean = false,
        chsTypeFunction: (menuId: Long) -> Int
): List<TabBean> {

    //  Make sure there are no duplicated tab id
    val tabIdSet = HashSet<Long?>()
    // Keeps the first tab for each id. A missing id reads as 0, so all id-less tabs collapse into
    // one, and that one is dropped below.
    val tabRespList = ArrayList<TabMenuRespVo.TabRespVo>()
        .apply {
            this@toTabList.forEach {
                if (tabIdSet.add(it.id)) {
                    this.add(it)
                }
            }
        }

    // Duplicates are removed before filtering. If the first tab with id 7 has listType 5 and a
    // later one has listType 1, the later one was already discarded and the first is filtered out,
    // so both are lost.
    return ArrayList<TabBean>()
            .apply {
                tabRespList
                        .forEach { tabRespVo ->
                            val tabBean: TabBean? = when {
                                //  Ignore the default menu id (0)
                                tabRespVo.id?.equals(0L) == true -> null

                                //  Ignore those with empty title if required
                                requireTitle && tabRespVo.title?.isBlank() != false -> null

                                //  Keep only list types -1 to 2,
                                //  regardless being requiredTitle or not
                                tabRespVo.listType?.equals(-1) ?: false ->
                                    tabRespVo.toTab(chsTypeFunction(tabRespVo.id!!))

                                // A missing list_type reads as -1, which the branch above keeps;
                                // listType 3 fails this range and falls to else.
                                tabRespVo.listType?.let {
                                    it in 0..2
                                } ?: false -> tabRespVo.toTab(chsTypeFunction(tabRespVo.id!!))

                                else -> null
                            }

                            tabBean?.let {
                                add(it)
                            }
                        }
            }
}

/**
 * When submenu is missing its getter returns an empty list, so the TabMenuBean gets no tabs.
 */
fun TabMenuRespVo.toTabMenu(
        requireTitle: Boolean = false,
        chsTypeFunction: (menuId: Long) -> Int
): TabMenuBean {
    return TabMenuBean(this.subMenu!!.toTabList(requireTitle, chsTypeFunction))
}
