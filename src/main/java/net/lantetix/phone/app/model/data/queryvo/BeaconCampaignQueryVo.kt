/*
 * Builds a two-entry query map that pairs the device identifier with the campaign ids joined into
 * one comma-separated value.
 */
package net.lantetix.phone.app.model.data.queryvo

/**
 * Beacon Campaign Query Vo
 */
class BeaconCampaignQueryVo(
        val ids: List<Long>,
        val identifier: String
) : BaseQueryVo() {

    override fun getQueryParams(): HashMap<String, String> {
        return HashMap<String, String>(2).apply {
             put(QUERY_KEY_DEVICE_ID, identifier)

             // Ids [3, 7] become "3,7", and an empty list gives an empty value.
             put(
                     QUERY_KEY_COLLECT,
                     ids.joinToString(separator = COLLECT_SPLIT_SYMBOL)
             )
        }
    }

    companion object {
        const val QUERY_KEY_DEVICE_ID = "device_id"
        const val QUERY_KEY_COLLECT = "collect"
        const val COLLECT_SPLIT_SYMBOL = ","
    }
}
