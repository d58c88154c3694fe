/*
 * Builds the Editor's choice paging parameters from lastId.
 */
package net.lantetix.phone.app.model.data.queryvo

/**
 * 請求 Editor's choice 需要的 parameters
 */
class EditorsChoiceQueryVo(private val lastId:Long = 0) : BaseQueryVo(){
    override fun getQueryParams(): HashMap<String, String> {
        val queryParams =  hashMapOf(
                "last_id" to lastId.toString()
        )
        // A lastId of 0, which is the default, removes last_id, so the request then carries no
        // parameters.
        if(lastId == 0L) queryParams.remove("last_id")
        return queryParams
    }
}
