/*
 * Sealed, parcelable set of singleton referrers, so a referrer can be put in a Bundle or Intent
 * and matched exhaustively in a when.
 */
package net.lantetix.phone.module.analytics.ga4

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class Ga4ProgramReferrer : Parcelable {
    @Parcelize
    data object DeepLink : Ga4ProgramReferrer()

    @Parcelize
    data object ProgramList : Ga4ProgramReferrer()

    @Parcelize
    data object VideoFollowing : Ga4ProgramReferrer()

    @Parcelize
    data object VideoContentList : Ga4ProgramReferrer()
}
