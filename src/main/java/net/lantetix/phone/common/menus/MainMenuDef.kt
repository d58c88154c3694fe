package net.lantetix.phone.common.menus

import org.koin.core.component.KoinComponent

/**
 * 主選單項目
 *
 */
object MainMenuDef {
    /**
     * 主選單識別碼
     *
     */
    object Id : KoinComponent {
        /**
         * 分類 - 主新聞
         */
        val mainNews: Long
            get() = MenuId.Main(1L, 1L, 34L).getIdByFlavor()

        /**
         * 分類 - 排行榜
         */
        val leaderboard: Long
            get() = MenuId.Main(2L, 2L).getIdByFlavor()

        /**
         * 分類 - 影音啵啵
         */
        val videoBoba: Long
            get() = MenuId.Main(3L, 3L, 37L).getIdByFlavor()

        /**
         * 分類 - 星座
         */
        val horoscope: Long
            get() = MenuId.Main(4L, 4L).getIdByFlavor()

        /**
         * 分類 - 天氣
         */
        val weather: Long
            get() = MenuId.Main(5L, 5L).getIdByFlavor()

        /**
         * 分類 - 塔羅占卜
         */
        val tarot: Long
            get() = MenuId.Main(6L, 6L).getIdByFlavor()

        /**
         * 分類 - 粉絲新聞
         */
        val fansNews: Long
            get() = MenuId.Main(88L, 88L).getIdByFlavor()

        /**
         * 分類 - 粉絲投票
         */
        val fansVote: Long
            get() = MenuId.Main(92L, 92L).getIdByFlavor()

        /**
         * 分類 - 粉絲會員
         */
        val fansMember: Long
            get() = MenuId.Main(93L, 93L).getIdByFlavor()

        /**
         * 分類 - 粉絲商城
         */
        val fansShop: Long
            get() = MenuId.Main(94L, 94L).getIdByFlavor()
    }

    /**
     * 主選單項目
     *
     * @property id 編號
     * @property type 類型 of [MainMenu]
     */
    data class MainMenu(

        val id: Long,

        val type: String
    )

    /**
     * 主選單 - 排行榜
     */
    val leaderboardMenu = MainMenu(Id.leaderboard, "a")

    /**
     * 直播主選單 [MainMenu]
     */
    val liveMenu = MainMenu(Id.videoBoba, "j")

    /**
     * 影音啵啵主選單 [MainMenu]
     */
    val videoMenu = MainMenu(Id.videoBoba, "k")

    /**
     * 星座主選單 [MainMenu]
     */
    val horoscopeMenu = MainMenu(Id.horoscope, "a")

    /**
     * 天氣主選單 [MainMenu]
     */
    val weatherMenu = MainMenu(Id.weather, "a")

    /**
     * 塔羅占卜主選單 [MainMenu]
     */
    val tarotMenu = MainMenu(Id.tarot, "a")

    /**
     * 主新聞選單
     */
    val mainNewsMenu: MainMenu
        get() = MainMenu(Id.mainNews, "a")

    /**
     * 檢查選單編號是否為主新聞 [Id.mainNews]。
     *
     * @param id 選單編號
     * @return 是否是主新聞選單
     */
    fun isMainNewsId(id: Long): Boolean = id == Id.mainNews
}
