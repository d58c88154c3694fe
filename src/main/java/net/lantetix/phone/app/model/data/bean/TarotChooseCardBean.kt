/*
 * Adapter item with an error flag and two texts, reporting adapterDataType 151.
 */
package net.lantetix.phone.app.model.data.bean

data class TarotChooseCardBean(
    val hasError: Boolean,
    val descText: String,
    val pickerText: String
) : TarotBean() {
    override val adapterDataType: Int get() = 151
}
