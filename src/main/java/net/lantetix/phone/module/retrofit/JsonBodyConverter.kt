/*
 * Reads the whole response body as text and parses it into a Gson JsonElement tree, so malformed
 * JSON throws from the parser.
 */
package net.lantetix.phone.module.retrofit

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import okhttp3.ResponseBody
import retrofit2.Converter

class JsonBodyConverter : Converter<ResponseBody, JsonElement> {
    override fun convert(value: ResponseBody): JsonElement {
        return JsonParser.parseString(value.string())
    }
}
