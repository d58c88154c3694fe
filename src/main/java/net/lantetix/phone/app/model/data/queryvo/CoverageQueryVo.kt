/*
 * Turns a cid and a country code into query parameters, always sending cid as a decimal string.
 */
package net.lantetix.phone.app.model.data.queryvo

/**
 * Coverage Query Vo
 *
 */
class CoverageQueryVo(val cid: Long, private val countryCode: String ) : BaseQueryVo() {

    override fun getQueryParams(): HashMap<String, String> {
        return HashMap<String, String>(2).apply {
            put("cid", cid.toString())
            // An empty code leaves the key out.
            if (countryCode.isNotEmpty()) {
                put("country_code", countryCode)
            }
        }
    }
}
