/*
 * Declares preroll ad URLs and the use of their count per video id, types and tags, plus clearing
 * the last record.
 */
package net.lantetix.phone.app.model.repository.models

interface IEtPrerollAdModel {
    fun clearLastRecord()
    fun consumeCount(videoId: Long, videoType: Short, sourceType: Short, tagList: List<String>)
    fun getUrl(videoId: Long, videoType: Short, sourceType: Short, tagList: List<String>): String?
}
