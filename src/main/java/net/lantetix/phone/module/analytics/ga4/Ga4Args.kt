/*
 * Sealed Parcelable root for the analytics argument types, so they can be passed through bundles.
 */
package net.lantetix.phone.module.analytics.ga4

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
sealed interface Ga4Args : Parcelable
