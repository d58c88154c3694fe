/*
 * Builds query parameters that ask for the og_object comment summary of url, limited to one
 * top-level comment and authorised with token.
 */
package net.lantetix.phone.app.model.data.queryvo

class FbCommnetCntQueryVo(private val url: String, private val token: String) : BaseQueryVo() {
    companion object {}

    override fun getQueryParams(): HashMap<String, String> {
        return HashMap<String, String>(3).apply {
            put("id", url)
            put("fields", "og_object{comments.limit(1).summary(1).filter(toplevel)}")
            put("access_token", token)
        }
    }

}
