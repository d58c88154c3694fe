/*
 * Sends programId as decimal text under id for the program info request.
 */
package net.lantetix.phone.app.model.data.queryvo

class ProgramInfoQueryVo(private val programId: Long) : BaseQueryVo() {

    override fun getQueryParams(): HashMap<String, String> {
        return hashMapOf(
                "id" to programId.toString()
        )
    }

}
