/*
 * Serializable Gson body whose only field is the screen name to log.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LogGa4ScreenReqVo(
    @SerializedName("screenName") private val screenName: String
) : Serializable
