/*
 * Builds the related-videos request parameters, sending videoId as v_id and programType as
 * program_type, both unchanged.
 */
package net.lantetix.phone.app.model.data.queryvo

class RelatedVideosQueryVo(private val videoId: String, private val programType: String) : BaseQueryVo() {
    override fun getQueryParams(): HashMap<String, String> {
        return hashMapOf(
                "v_id" to videoId,
                "program_type" to programType
        )
    }
}
