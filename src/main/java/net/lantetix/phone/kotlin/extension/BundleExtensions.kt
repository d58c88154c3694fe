package net.lantetix.phone.kotlin.extension

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * Replaces any existing arguments with a bundle holding only the entry args. Returns the same
 * fragment for chaining.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Fragment> T.applyArgs(args: Parcelable) = this.apply { arguments = bundleOf("net.lantetix.phone.EntryArgs" to args) }

/**
 * Uses the same key that getEntryArgs reads, so intent extras can be passed to it.
 */
fun Intent.applyEntryArgs(args: Parcelable) = this.apply { putExtra("net.lantetix.phone.EntryArgs", args) }

/**
 * Helper for getting the entry arguments stored in a [Bundle].
 *
 * @param T the type of the data
 * @return the entry arguments, or throws an [Exception] if no data is found.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Parcelable> Bundle?.getEntryArgs(): T {
    // A null receiver and a missing key both reach the exception below. The cast to T is
    // unchecked.
    val entryArgs = this?.getParcelable<T>("net.lantetix.phone.EntryArgs")
    return entryArgs ?: throw Exception("The entry arguments is required")
}

/**
 * The entry arguments that [applyArgs] stored in this fragment; throws when there are none.
 */
fun <T : Parcelable> Fragment.requireArgs(): T = arguments.getEntryArgs()
