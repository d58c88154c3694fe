package net.lantetix.phone.module.paging

/**
 * 藉由資料載入後得到的 JSON Data 作為基本資料判斷是否已無資料可載入、能否繼續載入
 */
sealed class PagedDataLoadState {

    companion object {

        /**
         * 藉由資料載入後得到的 JSON Data 作為基本資料判斷是否已無資料可載入、能否繼續載入
         *
         * @param isInitialLoad 本次載入是否為初次載入
         * @param isEmpty 載入的資料是否為空
         * @param session 服務器回傳的 session
         * @return PagedDataLoadState
         */
        fun getState(
            isInitialLoad: Boolean,
            isEmpty: Boolean,
            session: String?
        ): PagedDataLoadState {
            // Emptiness is checked before the session, so an empty page gives Initial or End even
            // when a session came back.
            return if (isEmpty) {
                if (isInitialLoad) {
                    InitialLoadState // 初次即沒有資料可載入
                } else {
                    EndLoadState // 後續翻頁已沒有資料可載入
                }
            } else if (session != null) {
                HasNext(session) // 服務器回傳的 session 不為 null 表示有資料下一頁
            } else {
                EndLoadState // 服務器沒有回傳下一頁 session 表示已無下一頁資料
            }
        }
    }
}
