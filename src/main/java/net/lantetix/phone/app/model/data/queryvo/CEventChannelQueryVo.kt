/*
 * Supplies the event channel request's single query parameter, sending eventId under the key
 * event.
 */
package net.lantetix.phone.app.model.data.queryvo

/**
 * 請求 event channel 需要的 parameter
 */
class CEventChannelQueryVo(val eventId: String) : BaseQueryVo() {

    override fun getQueryParams(): HashMap<String, String> {
        return hashMapOf(
                "event" to eventId
        )
    }

}
