/*
 * Always sends one fixed parameter, dev set to 2, for the video ad request.
 */
package net.lantetix.phone.app.model.data.queryvo

class VideoAdQueryVo : BaseQueryVo() {
    override fun getQueryParams(): HashMap<String, String> {
        return hashMapOf(
                "dev" to "2"
        )
    }
}
