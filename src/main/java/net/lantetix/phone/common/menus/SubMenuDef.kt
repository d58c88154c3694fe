package net.lantetix.phone.common.menus

/**
 * 子選單項目
 *
 */
object SubMenuDef {
    /**
     * 子選單識別碼
     *
     */
    object Id {
        /**
         * 系統 - 單一新聞
         */
        const val singleChannel = -2L

        /**
         * 重點新聞
         */
        val focusNews: Long
            get() = MenuId.Sub(1L, 1L, 35L).getIdByFlavor()

        /**
         * 重點新聞 (Auto)
         */
        val focusNewsAuto: Long
            get() = 120L

        /**
         * 推薦新聞
         */
        val recNews: Long
            get() = MenuId.Sub(2L, 2L).getIdByFlavor()

        /**
         * 運動
         */
        val sport: Long
            get() = MenuId.Sub(6L, 6L).getIdByFlavor()

        /**
         * 運動 (Auto)
         */
        val sportAuto: Long
            get() = 123L

        /**
         * 戲劇
         */
        val drama: Long
            get() = MenuId.Sub(7L, 7L, 112L).getIdByFlavor()

        /**
         * 政策
         */
        val policies: Long
            get() = MenuId.Sub(11L, 11L).getIdByFlavor()

        /**
         * 政策 (Auto)
         */
        val policiesAuto: Long
            get() = 129L

        /**
         * 檸檬
         */
        val lemon: Long
            get() = MenuId.Sub(16L, 16L).getIdByFlavor()
    }

    /**
     * 是否為新聞子選單 - 重點 [Id.focusNews]
     * @param id 選單編號
     */
    fun isFocusNewsId(id: Long): Boolean = id == Id.focusNews

    /**
     * 是否為新聞子選單 - 推薦 [Id.recNews]
     * @param id 選單編號
     */
    fun isRecNewsId(id: Long): Boolean = id == Id.recNews
}
