/*
 * Adds stored read news ids, shared ids kept apart for news and video, a cached shared id and a
 * notified count.
 */
package net.lantetix.phone.app.model.repository.models

/**
 * 會員點數任務的儲存，另記錄已讀與已分享的內容 id
 */
interface IMemberTaskStorage : ITaskStorage {
    var newsIdList: List<Long>
    var sharedNewsIdList: List<Long>
    var sharedVideoIdList: List<Long>
    var sharedContentIdCache: Long
    var notifiedNewsTaskCount: Int
}
