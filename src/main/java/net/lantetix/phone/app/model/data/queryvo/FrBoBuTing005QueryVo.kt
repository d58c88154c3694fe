package net.lantetix.phone.app.model.data.queryvo

/**
 * Query of one video's info: the video id and its program type.
 */
class FrBoBuTing005QueryVo(private val videoId: Long, private val programType: Int) : BaseQueryVo() {
    override fun getQueryParams(): HashMap<String, String> {
        return hashMapOf(
                "v_id" to videoId.toString(),
                "program_type" to programType.toString()
        )
    }
}
