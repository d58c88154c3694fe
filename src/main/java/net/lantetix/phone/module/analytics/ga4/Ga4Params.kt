/*
 * String keys for analytics event parameters, kept as compile-time constants so every caller
 * spells each key the same way.
 */
package net.lantetix.phone.module.analytics.ga4

object Ga4Params {
    const val ACTION_ID = "action_id"
    const val ID = "id"
    const val NAME = "name"
    const val LIST = "list"
    const val QUANTITY = "quantity"
    const val PATH = "path"
    const val TITLE = "title"
    const val KEYWORD = "keyword"
    const val CUSTOM1 = "custom1"
    const val CUSTOM2 = "custom2"
}
