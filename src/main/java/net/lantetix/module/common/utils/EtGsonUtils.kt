package net.lantetix.module.common.utils

import android.text.SpannableStringBuilder
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import net.lantetix.module.common.widget.NumberIndentSpan
import java.lang.reflect.Type

/**
 * This object represents Gson utils
 */
object EtGsonUtils {
    /**
     * Gson instance for default use
     */
    private var gson = Gson()

    /**
     * Gson instance for default use. It will serialize null object.
     */
    private val gsonSerializeNulls = GsonBuilder().serializeNulls().create()

    /**
     * Converts [json] string to object instance with type [classOfT] specified and return it.
     * If [json] string is invalid, it will return null.
     *
     * This function will use gson instance stored in EtGsonUtil.
     * @param T                      generic type
     * @param json              [json] string
     * @param classOfT               class of type [T]
     * @return                       new generic type object instance.
     */
    fun <T: Any?> fromJson(json: String?, classOfT: Class<T>): T? {
        var ret: T? = null
        // A null json returns null without calling Gson.
        if (json != null) {
            // Only JsonSyntaxException is swallowed; JsonIOException still propagates.
            try {
                ret = gson.fromJson(json, classOfT)
            } catch (e: JsonSyntaxException) {
                // do-nothing
            }
        }
        return ret
    }

    /**
     * Converts [json] string to object instance with type [typeOfT] specified and return it.
     * If [json] string is invalid, it will return null.
     *
     * This function will use gson instance stored in EtGsonUtil.
     * @param T                      generic type
     * @param json              [json] string
     * @param typeOfT                class of type [T]
     * @return                       new generic type object instance.
     */
    fun <T: Any?> fromJson(json: String?, typeOfT: Type): T? {
        var ret: T? = null
        try {
            // No null check here; Gson returns null for a null json string.
            ret = gson.fromJson(json, typeOfT)
        } catch (e: JsonSyntaxException) {
            // do-nothing
        }
        return ret
    }

    /**
     * Converts [json] string to object instance with type [typeOfT] specified and return it.
     * If [json] string is invalid, it will throw [JsonSyntaxException].
     *
     * This function will use gson instance stored in EtGsonUtil.
     * @param T                      generic type
     * @param json              [json] string
     * @param typeOfT                class of type [T]
     * @return                       new generic type object instance.
     */
    @Throws(JsonSyntaxException::class)
    fun <T: Any?> fromJsonWithException(json: String?, typeOfT: Type): T {
        // Unlike fromJson, malformed input propagates as JsonSyntaxException instead of becoming
        // null.
        return gson.fromJson(json, typeOfT)
    }

    /**
     * Sets current gson
     * @param gson the gson which is going to set default
     */
    fun setGson(gson: Gson) { this.gson = gson }

    /**
     * Return specified [obj] object's json string. If [obj] object contains any null field, it will ignore the field.<br></br>
     * This function will use gson instance stored in EtGsonUtil.
     * @param obj       the object to converted to json string
     * @return the converted json string of [obj]
     * @see .toJsonSerializeNulls
     * @see .toJsonNonSafe
     */
    fun toJson(obj: Any): String? {
        var ret: String? = null
        try {
            // Uses whichever Gson was last passed to setGson; with the default Gson, null fields
            // are omitted from the output.
            ret = gson.toJson(obj)
        } catch (e: JsonIOException) {
            // do-nothing
        }
        return ret
    }

    /**
     * Return specified [obj] object's json string. It will not catch any [com.google.gson.JsonIOException]<br></br>
     * This function will use gson instance stored in EtGsonUtil.
     * @param obj       the object to converted to json string
     * @return the converted json string of [obj]
     * @see .toJson
     * @see .toJsonSerializeNulls
     */
    @Throws(JsonIOException::class)
    fun toJsonNonSafe(obj: Any): String? {
        return gson.toJson(obj)
    }

    /**
     * Return specified [obj] object's json string. Unlike [.toJson],
     * this method will also serialize null properties.<br></br>
     * This function will use gson instance stored in EtGsonUtil.
     * @param obj       the object to converted to json string
     * @return the converted json string of [obj]
     * @see .toJson
     * @see .toJsonNonSafe
     */
    fun toJsonSerializeNulls(obj: Any): String? {
        var ret: String? = null
        try {
            // This instance is built once and is not affected by setGson, so custom settings given
            // there do not apply.
            ret = gsonSerializeNulls.toJson(obj)
        } catch (e: JsonIOException) {
            // do-nothing
        }
        return ret
    }

    /**
     * This is a utility function for converting array of string to a [android.text.SpannableStringBuilder] that let each string item has a number indent (ordered list). <br></br>
     * Example:<br></br>
     * 1.   test 1\n<br></br>
     * 2.   test 2\n<br></br>
     * 3.   test 3<br></br>
     * @param array an array of string
     * @see NumberIndentSpan
     */
    fun toOrderListString(array: Array<String>): SpannableStringBuilder = array.foldIndexed(SpannableStringBuilder()) {i, result, str ->
        return@foldIndexed result.append(SpannableStringBuilder().apply {
            // The span is set before the newline is appended, so it covers only the item text.
            // Numbering starts at 1: ["a", "b"] gives "a\nb" with spans 1 and 2.
            append(str).setSpan(NumberIndentSpan(i + 1), 0, length, 0)
            // The last item gets no newline, so the result never ends with "\n"; an empty array
            // gives an empty builder.
            if (i != (array.size - 1)) append("\n")
        })
    }
}
