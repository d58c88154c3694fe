/*
 * Extension functions that turn a stored bookmark row into three shapes: a batch-add request item,
 * a member bookmark bean, and a VideoBean built through FrBoBuTing005RespVo. The stored timestamps
 * are in milliseconds. The request and VO paths convert them to seconds with millisToSec, while
 * toBookmark passes them through unchanged. Both the request item and the bean take their campaign
 * value from EtAppController.
 */
@file:JvmName("VideoBookmarkEntityKt")

package net.lantetix.phone.database.entity

import net.lantetix.module.common.extensions.getRatio
import net.lantetix.module.common.extensions.isHorizontalOrDefault
import net.lantetix.module.common.extensions.millisToSec
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkVideoBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.requestvo.MemberXBatchAddBookmarksReqVo
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing005RespVo
import net.lantetix.phone.app.model.data.responsevo.toVideo
import net.lantetix.phone.utils.EtAppController

/**
 * Convert [VideoBookmarkEntity] to [MemberXBatchAddBookmarksReqVo.Data].
 */
fun VideoBookmarkEntity.toBatchBookmarkData(): MemberXBatchAddBookmarksReqVo.Data<MemberXBatchAddBookmarksReqVo.Video> {
    // The id and creation time are sent as strings. For example, a createTime of 1500000 ms
    // becomes "1500".
    val data = MemberXBatchAddBookmarksReqVo.Data<MemberXBatchAddBookmarksReqVo.Video>(
            EtAppController.getBookmarkVideoCampaign(),
            "$id",
            "${createTime.millisToSec()}"
    )

    // The programType goes in as the sub id, so the request keeps the second half of the row's
    // composite key.
    data.subId = "$programType"

    val video = MemberXBatchAddBookmarksReqVo.Video()
    video.title = title
    video.img = img
    video.isAdult = isAdult
    video.onlineTimeSec = publishTime.millisToSec()
    data.param = video

    return data
}

/**
 * Convert [VideoBookmarkEntity] to [MemberXBookmarkVideoBean].
 */
fun VideoBookmarkEntity.toBookmark(): MemberXBookmarkVideoBean {
    // getRatio turns the stored ratio string into a pair, and its first and second values fill the
    // bean's last two arguments.
    val ratio = imgAspectRatio.getRatio()
    // Unlike the other two converters, this one passes createTime and publishTime in milliseconds.
    return MemberXBookmarkVideoBean(
        favoriteId,
        EtAppController.getBookmarkVideoCampaign(),
        id,
        0,
        createTime,
        title,
        img,
        isAdult,
        publishTime,
        0,
        programId,
        programName,
        programImg,
        programType,
        imgDirection.isHorizontalOrDefault(),
        ratio.first,
        ratio.second
    )
}

/**
 * The position is only forwarded to the VO's toVideo.
 */
fun VideoBookmarkEntity.toVideo(position: Int): VideoBean {
    val vo = FrBoBuTing005RespVo()

    vo.id = id
    vo.title = title
    vo.img = img
    vo.isAdult = isAdult
    vo.dateSec = publishTime.millisToSec()

    vo.playTimeSec= createTime.millisToSec()

    vo.programId = programId
    vo.programName = programName
    vo.programImg = programImg
    vo.programType = programType

    vo.imgDirection = imgDirection
    vo.imgAspectRatio = imgAspectRatio

    return vo.toVideo(position)
}
