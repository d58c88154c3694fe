/*
 * Declares one send call per kind of user event, built from the DmpReqVo request types: entry and
 * leave, items, links, push, search, category, campaign and shortcut, plus comment, reply, save
 * and mood actions on news and video. It also has a free-form update and a date formatter.
 */
package net.lantetix.phone.common.etprovider

import net.lantetix.phone.app.model.data.requestvo.DmpReqVo

interface IEtDmpClient {
    fun sendEntry()
    fun sendLeave()
    /**
     * title and referrerUri may be null while itemUri and item are required; eventType and
     * dmpLabel pass through as plain strings.
     */
    fun sendItem(
        eventType: String,
        isDalemon: Boolean,
        title: String?,
        itemUri: DmpReqVo.ItemUriHost,
        referrerUri: String?,
        item: DmpReqVo.Page.Item,
        dmpLabel: String?
    )

    fun sendVideoItem(
        eventType: String,
        title: String?,
        itemUri: DmpReqVo.ItemUriHost,
        referrerUri: String?,
        item: DmpReqVo.Page.Item,
        dmpLabel: String?
    )

    fun sendPush(pushAction: String, pushId: Long, title: String, type: String, url: String)
    fun sendLinkItem(isDalemon: Boolean, title: String?, uri: String?, item: DmpReqVo.Page.Item)
    fun sendSearch(query: String)
    fun sendCategory(category: DmpReqVo.Page.Category)
    fun sendCampaign(eventType: String, campaign: DmpReqVo.Page.Campaign)
    fun sendShortcut(shortcutIndex: Int, title: String)

    /**
     * A click event named [event]; its "title" property becomes the page title.
     */
    fun update(event: String, properties: Map<String, String>)
    /**
     * Turns a time in milliseconds into a String; the format is left to the implementation.
     */
    fun parseDate(timeInMilliSecs: Long): String
    fun sendNewsCommentClicked(isDalemon: Boolean, id: Long)
    fun sendNewsReplyClicked(isDalemon: Boolean, id: Long, commentId: String)
    fun sendNewsSaved(isDalemon: Boolean, isSaved: Boolean, id: Long, title: String)
    fun sendNewsMoodClicked(isDalemon: Boolean, id: Long, emojiId: String)
    /**
     * Unlike the news variants, the video comment, reply and mood calls identify content by
     * videoType and programType rather than isDalemon, while sendVideoSaved takes isDalemon
     * instead.
     */
    fun sendVideoCommentClicked(id: Long, videoType: Short, programType: Int)
    fun sendVideoReplyClicked(id: Long, commentId: String, videoType: Short, programType: Int)
    fun sendVideoSaved(isDalemon: Boolean, isSaved: Boolean, id: Long, title: String)
    fun sendVideoMoodClicked(id: Long, emojiId: String, videoType: Short, programType: Int)
}
