package net.lantetix.phone.app.model.repository.models

/**
 * 粉絲任務: 會員已讀的粉絲新聞
 */
interface IFansTaskModel {
    fun init()
    fun getNewsReadCount(): Int
    fun isNewsRead(id: Long): Boolean

    /**
     * @return true when the news was not yet marked read
     */
    fun markNewsRead(newsId: Long): Boolean
    fun clearData()
    fun logout()
}
