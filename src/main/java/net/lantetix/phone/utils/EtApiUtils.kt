/*
 * Builds and inspects URLs for the app's API and web calls. Facebook URLs lose their query through
 * removeFbUrlQueryParameter before they go into query value objects. Most builders take their
 * endpoint from EtProvider.appData.apiList. isLanteTixNews classifies a URL by configured hosts
 * and an app-block prefix, and parseHeaders flattens OkHttp headers into a map.
 */
package net.lantetix.phone.utils

import android.net.Uri

import java.util.HashMap

import net.lantetix.module.utils.utils.EtLog
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.app.model.data.queryvo.FbCommentQueryVo
import net.lantetix.phone.app.model.data.queryvo.FbCommnetCntQueryVo
import net.lantetix.phone.app.model.data.queryvo.NewsQueryVo
import net.lantetix.phone.app.model.data.queryvo.PointItemInfoQueryVo
import net.lantetix.phone.common.etprovider.EtProvider
import net.lantetix.phone.kotlin.extension.appendAppVersionParam

import okhttp3.Headers

object EtApiUtils {
    /**
     * 移除 Facebook 網址中的查詢參數
     */
    fun removeFbUrlQueryParameter(url: String): String {
        var retUrl = url
        try {
            retUrl = Uri.parse(retUrl).buildUpon().clearQuery().build().toString()
        } catch (e: Exception) {
            EtLog.e("EtApiUtils", e, "[removeFbUrlQueryParameter] Exception:$e")
        }

        return retUrl
    }

    /**
     * 是否為 LanteTix 的新聞
     */
    @JvmStatic
    fun isLanteTixNews(url: String): Boolean {
        if (url.length == 0) {
            return false
        }

        val uri = Uri.parse(url)

        // authority includes any port or user info, so a URL with a port matches only if
        // newsReloadHostSet holds that same host:port form.
        val host = uri.authority
        val dataManager = EtProvider.appData
        // Hosts in newsReloadHostSet count as LanteTix news without the app-block check or the log.
        if (dataManager.configBean.newsReloadHostSet.contains(host)) {
            return true
        }

        val appBlockUrl = dataManager.apiList.webNewsAppBlock
        // An empty app-block prefix turns this path off, and the prefix match is case-sensitive.
        if (appBlockUrl.isEmpty() || !url.startsWith(appBlockUrl, false)) {
            return false
        }
        EtNonFatalLog.log091_AnalyzingAppBlockerUsage("AppBlock -> $url")
        return true
    }

    @JvmStatic
    fun isHttpUrl(url: String?): Boolean {
        // A null scheme, as with a relative path, gives false, and the scheme check is exact
        // string equality.
        return url != null && Uri.parse(url).run {
            scheme == "http" || scheme == "https"
        }
    }

    fun appendQueryParams(url: String?, queryParams: HashMap<String, String>?): String? {
        // A null URL, a null map and an empty map all return the URL as given.
        if (url == null || queryParams == null || queryParams.size == 0) {
            return url
        }
        val uri = Uri.parse(url)
        val uriBuilder = uri.buildUpon()
        val keys = queryParams.keys
        val queryKeys = uri.queryParameterNames
        for (key in keys) {
            // Parameters already in the URL keep their value. For example, a?x=1 with {x=2, y=3,
            // z=""} gives a?x=1&y=3, because x already exists and z is empty. New keys follow
            // HashMap iteration order.
            if (queryKeys.contains(key)) {
                continue
            }
            val value = queryParams[key]
            if (value != null && value.length > 0) {
                uriBuilder.appendQueryParameter(key, value)
            }
        }
        return uriBuilder.toString()
    }

    fun buildFbCommentCountUrl(url: String, token: String): String {
        val newUrl = removeFbUrlQueryParameter(url)
        // The count URL always targets the fixed Graph API base rather than a configured endpoint.
        return FbCommnetCntQueryVo(newUrl, token).build("https://graph.facebook.com/")
    }

    fun buildFbCommentUrl(url: String): String {
        val vo = FbCommentQueryVo()
        vo.setNewsUrl(removeFbUrlQueryParameter(url))
        return vo.build(EtProvider.appData.apiList.apiFbComment)
    }

    fun buildNewsUrl(isFans: Boolean, newsType: Short, tips: Long, fontSize: Int, type: String?, subMenuId: Long?, countryCode: String?, noAd: Boolean): String {
        val vo = NewsQueryVo()
        vo.setNewsType(newsType.toInt())
        vo.setNewsId(tips)
        vo.setFontSize(fontSize)
        vo.setType(type)
        vo.setSubmenuId(subMenuId)
        vo.setCountryCode(countryCode)
        vo.setNoAd(noAd)
        // isFans picks the fans or the regular final-data endpoint. The app version parameter is
        // added after the query object builds the URL.
        val apiProperty = if (isFans)
            EtProvider.appData.apiList.apiGetAppFinalDataFans
        else
            EtProvider.appData.apiList.apiGetAppFinalData
        val url = vo.build(apiProperty)
        return url.appendAppVersionParam()
    }

    fun buildPointItemInfoUrl(itemId: String): String {
        val vo = PointItemInfoQueryVo(itemId)
        val apiProperty = EtProvider.appData.apiList.apiPointItemInfo
        return vo.build(apiProperty)
    }

    fun parseHeaders(headers: Headers): Map<String, String> {
        val result = HashMap<String, String>(headers.size)
        for (i in 0 until headers.size) {
            // A repeated header name keeps only its last value. Names are stored as given, so
            // names that differ only in case become separate keys.
            result[headers.name(i)] = headers.value(i)
        }
        return result
    }
}
