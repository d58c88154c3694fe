/*
 * Pairs a result bean and an entry bean as one TarotBean with adapter type 152.
 */
package net.lantetix.phone.app.model.data.bean

data class TarotResultCardBean(
    val tarotResultBean: TarotResultBean,
    val tarotEntryBean: TarotEntryBean
) : TarotBean() {
    override val adapterDataType: Int get() = 152
}
