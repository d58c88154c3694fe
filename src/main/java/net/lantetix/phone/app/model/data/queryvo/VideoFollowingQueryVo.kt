/*
 * Builds the video following parameters, joining idList with commas into id_list.
 */
package net.lantetix.phone.app.model.data.queryvo

class VideoFollowingQueryVo(private val lastId: Long = 0, private val idList: List<Long>) : BaseQueryVo() {
    override fun getQueryParams(): HashMap<String, String> {
        val result = hashMapOf(
                "last_id" to lastId.toString(),
                "id_list" to idList.joinToString(",")
        )
        // A lastId of 0, the default, drops last_id; for example, idList [3, 7] then yields only
        // id_list=3,7.
        if(lastId == 0L) result.remove("last_id")
        return result
    }
}
