/*
 * Turns a cached news list row into the NewsItemBean the app uses. The two JSON text columns, mood
 * counts and top comment, are decoded with Gson, and every other field is copied across unchanged
 * except type.
 */
package net.lantetix.phone.database.entity

import com.google.gson.reflect.TypeToken
import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.ReactionCountBean
import net.lantetix.phone.app.model.data.bean.TopCommentBean

/**
 * [ListNewsEntity]與[NewsItemBean] 轉換
 */
fun ListNewsEntity.toBean(): NewsItemBean {

    // topMoodList holds a JSON array of reaction counts; if the parse yields null, an empty list
    // is used, so the bean always gets a list.
    val reactionCountList = EtGsonUtils.fromJson<List<ReactionCountBean>>(
            topMoodList,
            object : TypeToken<List<ReactionCountBean>>() {}.type
    )
            ?: emptyList()

    // Unlike the list above, no fallback is given here, so whatever fromJson returns for
    // topComment goes straight into the bean.
    val topCommentBean = EtGsonUtils.fromJson(topComment, TopCommentBean::class.java)

    // Arguments are positional, so their order must match the NewsItemBean constructor; type is
    // narrowed from Int to Short.
    return NewsItemBean(
            type.toShort(),
            id,
            title,
            shortTitle,
            img,
            isVideo,
            isAdult,
            publishTime,
            dmpLabel,
            reactionCountList,
            topCommentBean,
            newsStyle,
            position,
            audioMaleSource,
            audioFemaleSource,
            audioMaleSource2,
            audioFemaleSource2,
            audioAdSource,
            audioAdTitle
    )
}
