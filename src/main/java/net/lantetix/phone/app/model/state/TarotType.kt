/*
 * Four tarot choices; @Parcelize lets them travel in Bundles and Intents.
 */
package net.lantetix.phone.app.model.state

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
enum class  TarotType: Parcelable {
    Love,
    Relationship,
    Career,
    Unselected
}
