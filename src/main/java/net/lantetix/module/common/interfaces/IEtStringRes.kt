/*
 * Resolves string and string-array resource IDs to text, with one variant that formats the string
 * using arguments.
 */
package net.lantetix.module.common.interfaces

import androidx.annotation.ArrayRes
import androidx.annotation.StringRes

interface IEtStringRes {
    fun toString(@StringRes stringResId: Int): String

    fun toStringWithArgs(@StringRes stringResId: Int, vararg args: Any): String

    fun toStringArray(@ArrayRes stringArrayResId: Int): Array<String>
}
