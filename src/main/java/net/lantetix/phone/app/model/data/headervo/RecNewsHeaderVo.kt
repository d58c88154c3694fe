/*
 * Builds the request headers for recommended-news collection. toMap always adds an encrypted
 * device ID and the app version code, plus whichever of client ID, user ID, session and country
 * code are non-null. toHeader returns an empty string, so headers reach a request only through
 * toMap.
 */
package net.lantetix.phone.app.model.data.headervo

import net.lantetix.phone.BuildConfig
import net.lantetix.phone.EtApplication
import net.lantetix.phone.utils.EtNewsAdUtils

/**
 * 推薦新聞收集的 header vo
 */
class RecNewsHeaderVo : IBaseHeaderVo {
    companion object {
        const val SESSION_KEY = "Session"
    }

    var userId: String? = null
    var clientId: String? = null
    var session: String? = null
    var countryCode: String? = null

    override fun toHeader(): String {
        return ""
    }

    fun toMap(): Map<String, String> {
        // Capacity 6 fits the largest possible result: the two entries that are always added plus
        // the four optional ones.
        val resultMap = HashMap<String, String>(6).apply {
            put("Device-ID", EtNewsAdUtils.encryptDeviceId(EtApplication.appContext))
            // A null field is skipped entirely rather than sent as an empty header value.
            clientId?.let {
                put("Client-ID", it)
            }
            userId?.let {
                put("User-ID", it)
            }
            session?.let {
                put(SESSION_KEY, it)
            }
            countryCode?.let {
                put("Country-Code", it)
            }
            put("App-Version", BuildConfig.APP_VERSION_CODE.toString())
        }
        return resultMap
    }

    override fun toString(): String {
        return "RecNewsHeaderVo(deviceId='${EtNewsAdUtils.encryptDeviceId(EtApplication.appContext)}', clientId=$clientId," +
                " userId=$userId, session=$session, countryCode=$countryCode," +
                " App-Version=${BuildConfig.APP_VERSION_CODE})"
    }


}
