/*
 * Builds an IRequestCallback from lambdas, each defaulting to a no-op, so Kotlin callers pass only
 * the handlers they need by name. JvmName fixes the generated class name for Java callers.
 */
@file:JvmName("BookmarkRequestHelperKt")

package net.lantetix.phone.helper

import net.lantetix.phone.app.model.data.bean.VideoBean

fun requestCallback(
    bookmarkNews: (isBookmarked: Boolean) -> Unit = {},
    bookmarkVideo: (video: VideoBean, isBookmarked: Boolean) -> Unit = { _, _ -> },
    followSubcategory: (isFollowed: Boolean)-> Unit = {},
    followProgram: (isFollowed: Boolean, programId: Long, favoritedId: Long) -> Unit = { _, _, _ -> }
): BookmarkRequestHelper.IRequestCallback = object: BookmarkRequestHelper.IRequestCallback{
    // Each override forwards its arguments unchanged to the matching lambda and returns its Unit
    // result.
    override fun bookmarkNews(isBookmarked: Boolean) = bookmarkNews.invoke(isBookmarked)
    override fun bookmarkVideo(video: VideoBean, isBookmarked: Boolean) = bookmarkVideo.invoke(video, isBookmarked)
    override fun followSubcategory(isFollowed: Boolean) = followSubcategory.invoke(isFollowed)
    override fun followProgram(isFollowed: Boolean, programId: Long, favoritedId: Long) = followProgram.invoke(isFollowed, programId, favoritedId)
}
