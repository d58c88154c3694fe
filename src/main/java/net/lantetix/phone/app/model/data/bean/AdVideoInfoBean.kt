/*
 * Holds an ad URL and interval together with per-program ad entries.
 */
package net.lantetix.phone.app.model.data.bean

data class AdVideoInfoBean(
    val adUrl: String,
    val adInterval: Int,
    val programs: List<AdVideoProgramBean>
)
