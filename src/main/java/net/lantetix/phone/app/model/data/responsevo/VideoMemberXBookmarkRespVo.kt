package net.lantetix.phone.app.model.data.responsevo

/**
 * 會員收藏的影片(Video)資料
 */
class VideoMemberXBookmarkRespVo: MemberXBookmarkRespVo<MemberXBookmarkRespVo.Video>()
