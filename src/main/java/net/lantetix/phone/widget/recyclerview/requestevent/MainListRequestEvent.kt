/*
 * Sealed request types, so a when over them can be exhaustive; every NaviWebEvent subtype carries
 * an Int position.
 */
package net.lantetix.phone.widget.recyclerview.requestevent

sealed class MainListRequestEvent{

    sealed class NaviWebEvent(open val position: Int) : MainListRequestEvent()
    data class NaviWebReqTempCode(override val position: Int): NaviWebEvent(position)
    data class NaviWebReqMemberLoginAndTempCode(override val position: Int): NaviWebEvent(position)
    /**
     * All three file fields are nullable, so handlers must allow for any of them missing.
     */
    data class NaviWebSavePhotos(override val position: Int, val fileName: String?, val mimeType: String?, val fileUrl: String?): NaviWebEvent(position)
}
