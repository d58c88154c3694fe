package net.lantetix.phone.module

/**
 * Read-news progress shared by task monitors; each implementation decides when a mark counts.
 */
interface IHaveReadTask {
    /**
     * 已閱讀文章數
     *
     * @return 已閱讀文章數
     */
    fun getNewsReadCount(): Int

    /**
     * 是否已讀過此消息
     *
     * @param id 消息 id
     * @return true 為已讀，false 為未讀
     */
    fun isNewsRead(id: Long): Boolean

    /**
     * 記錄閱讀過的消息
     *
     * @param newsId 閱讀過的消息 id
     */
    fun markNewsRead(newsId: Long)
}
