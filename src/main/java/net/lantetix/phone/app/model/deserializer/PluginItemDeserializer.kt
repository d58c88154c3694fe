/*
 * Builds a NewsPluginsRespVo.Item from one plugin JSON object. The integer "type" code picks the
 * class the "data" payload is parsed into, and the Gson context does that parsing. Codes 4, 5, 6,
 * 7, 9, 10 and 11 each map to their own payload class. Code 8, unlisted codes and a null context
 * leave data null. Type, title and pos are copied as read, so a field absent from the JSON stays
 * null on the item.
 */
package net.lantetix.phone.app.model.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

import net.lantetix.phone.app.model.data.responsevo.NewsPluginsRespVo

class PluginItemDeserializer : JsonDeserializer<NewsPluginsRespVo.Item> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): NewsPluginsRespVo.Item {
        val rootObj = json?.asJsonObject

        // Stays null when "type" is absent, which then falls to the else branch below.
        val pluginType = rootObj?.get("type")?.asInt
        val title = rootObj?.get("title")?.asString
        val pos = rootObj?.get("pos")?.asInt
        val dataObj = rootObj?.get("data")

        // With run, the context is the receiver of each deserialize call. A null context skips the
        // whole when, so data stays null.
        val data = context?.run {
            when(pluginType) {
                // Code 8 is listed on purpose as a plugin with no payload.
                8 -> null
                4 -> deserialize<NewsPluginsRespVo.Image>(
                    dataObj,
                    NewsPluginsRespVo.Image::class.java
                )
                5 -> deserialize<NewsPluginsRespVo.NaviWeb>(
                    dataObj,
                    NewsPluginsRespVo.NaviWeb::class.java
                )
                6 -> deserialize<NewsPluginsRespVo.Coverage>(
                    dataObj,
                    NewsPluginsRespVo.Coverage::class.java
                )
                7 -> deserialize<NewsPluginsRespVo.Leaderboard>(
                    dataObj,
                    NewsPluginsRespVo.Leaderboard::class.java
                )
                9 -> deserialize<NewsPluginsRespVo.RealTime>(
                    dataObj,
                    NewsPluginsRespVo.RealTime::class.java
                )
                10 -> deserialize<NewsPluginsRespVo.Shorts>(
                    dataObj,
                    NewsPluginsRespVo.Shorts::class.java
                )
                11 -> deserialize<NewsPluginsRespVo.LiveShorts>(
                    dataObj,
                    NewsPluginsRespVo.LiveShorts::class.java
                )
                else -> null
            }
        }

        // The item is built with its no-argument constructor and then filled in, so the raw type
        // code is kept even when no payload class matched.
        return NewsPluginsRespVo.Item().apply {
            this.type = pluginType
            this.title = title
            this.pos = pos
            this.data = data
        }
    }
}
