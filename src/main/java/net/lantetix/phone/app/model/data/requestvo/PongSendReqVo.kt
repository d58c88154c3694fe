/*
 * Chat send body whose base is always built with the fixed value "pong".
 */
package net.lantetix.phone.app.model.data.requestvo

class PongSendReqVo : ChatBaseSendReqVo("pong")
