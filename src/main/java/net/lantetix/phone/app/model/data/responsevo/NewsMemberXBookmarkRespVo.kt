/*
 * Binds bookmark payloads to News, so Gson can build each param.
 */
package net.lantetix.phone.app.model.data.responsevo

class NewsMemberXBookmarkRespVo : MemberXBookmarkRespVo<MemberXBookmarkRespVo.News>() {

}
