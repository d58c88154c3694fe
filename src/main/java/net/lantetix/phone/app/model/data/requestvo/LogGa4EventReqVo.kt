/*
 * Serializable Gson body with one event name and its parameters, already flattened into a single
 * string.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LogGa4EventReqVo(
    @SerializedName("eventName") private val eventName: String,
    @SerializedName("parameters") private val parameters: String
) : Serializable
