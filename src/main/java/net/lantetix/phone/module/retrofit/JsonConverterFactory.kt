/*
 * Retrofit converter factory that hands out JsonBodyConverter only when a method's raw response
 * type is JsonElement. Instances are built through create().
 */
package net.lantetix.phone.module.retrofit

import com.google.gson.JsonElement
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class JsonConverterFactory private constructor(): Converter.Factory() {

    companion object {
        fun create() = JsonConverterFactory()
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, JsonElement>? {
        // Returning null tells Retrofit this factory cannot handle the type, so it asks the next
        // registered factory.
        return when(Converter.Factory.getRawType(type)) {
            JsonElement::class.java -> JsonBodyConverter()
            else -> null
        }
    }
}
