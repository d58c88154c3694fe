/*
 * Sends url as the only query parameter of the thumb request, under the key param_key_url.
 */
package net.lantetix.phone.app.model.data.queryvo

/**
 * 向後台請求 thumb 的 query vo
 */
class HolaThumbInfoQueryVo(private val url: String) : BaseQueryVo() {
    companion object {
        const val param_key_url = "url"
    }

    override fun getQueryParams(): HashMap<String, String> {
        val resultMap = HashMap<String, String>(1)
        resultMap[param_key_url] = url
        return resultMap
    }
}
