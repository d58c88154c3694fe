/*
 * Binds MemberXBookmarkRespVo's type parameter to Any without adding members.
 */
package net.lantetix.phone.app.model.data.responsevo

class ChannelMemberXBookmarkRespVo : MemberXBookmarkRespVo<Any>()
