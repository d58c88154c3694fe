/*
 * Resolves string and string-array resource ids through the application context's Resources,
 * registered with Koin as the single IEtStringRes binding.
 */
package net.lantetix.phone.common.etprovider

import android.content.Context

import androidx.annotation.ArrayRes
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred

import net.lantetix.module.common.interfaces.IEtStringRes

import org.koin.core.annotation.Single

@Single(binds = [IEtStringRes::class])
@StabilityInferred(parameters = 0)
class EtStringRes(
    val applicationContext: Context
) : IEtStringRes {

    override fun toString(@StringRes stringResId: Int): String = applicationContext.resources.getString(stringResId)

    override fun toStringArray(@ArrayRes stringArrayResId: Int): Array<String> =
        applicationContext.resources.getStringArray(stringArrayResId)

    /**
     * Args are spread into getString, which formats the resource text with them; an unknown id
     * throws Resources.NotFoundException.
     */
    override fun toStringWithArgs(@StringRes stringResId: Int, vararg args: Any): String =
        applicationContext.resources.getString(stringResId, *args)
}
