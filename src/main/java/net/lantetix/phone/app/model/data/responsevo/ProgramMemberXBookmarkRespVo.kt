package net.lantetix.phone.app.model.data.responsevo

/**
 * 喜歡節目的回應
 *
 */
class ProgramMemberXBookmarkRespVo : MemberXBookmarkRespVo<Any>()
