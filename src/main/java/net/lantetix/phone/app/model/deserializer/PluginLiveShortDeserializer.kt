/*
 * Reads a live-shorts JSON object into LiveShortsRespVo. The string "type" decides how "data" is
 * parsed: "0" as Media, "1" as Web. Any other type, or a null context, leaves data null, while
 * type and play are copied as read.
 */
package net.lantetix.phone.app.model.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

import net.lantetix.phone.app.model.data.responsevo.LiveShortsRespVo

class PluginLiveShortDeserializer : JsonDeserializer<LiveShortsRespVo> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): LiveShortsRespVo {
        val rootObj = json?.asJsonObject

        val type = rootObj?.get("type")?.asString
        val isPlay = rootObj?.get("play")?.asBoolean
        val data = rootObj?.get("data")

        // The type is compared as a string, so a JSON value of "1" selects Web. The number 1 also
        // selects Web, since asString turns it into "1".
        val liveShortData =
            when(type) {
                "0" -> context?.deserialize<LiveShortsRespVo.Media>(data, LiveShortsRespVo.Media::class.java)
                "1" ->  context?.deserialize<LiveShortsRespVo.Web>(data, LiveShortsRespVo.Web::class.java)
                else -> null
            }

        return LiveShortsRespVo().apply {
            this.type = type
            this.play = isPlay
            this.data = liveShortData
        }
    }
}
