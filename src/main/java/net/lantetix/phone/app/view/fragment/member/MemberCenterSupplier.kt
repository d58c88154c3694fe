/*
 * Supplies a value or runs an action chosen by caseIndex. Indexes 0 and 1 return Koin parameter
 * lists, and indexes 2 to 4 navigate and return Unit. Every other index, such as 5 used by the
 * birthday dialog, pushes the birthday dialog's expiry one week ahead.
 */
package net.lantetix.phone.app.view.fragment.member

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import net.lantetix.phone.common.etprovider.preference.interfaces.IBirthdayDialogPrefRepository
import net.lantetix.phone.utils.DateTimeUtils
import org.koin.core.parameter.parametersOf

class MemberCenterSupplier(val fragment: MemberCenterFragment, val caseIndex: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> { parametersOf(fragment.logTag) }
            1 -> { parametersOf(fragment.taskMonitor, fragment.arguments) }
            2 -> {
                fragment.mainPageViewModel.enterPrimaryPage(2, Bundle.EMPTY)
                Unit
            }
            3 -> {
                fragment.memberCenterViewModel.gotoTaskList()
                Unit
            }
            4 -> {
                // Ga4 Member Center Helper Log 每日簽到
                fragment.ga4Helper.logEventDailySign()
                fragment.memberCenterViewModel.gotoTaskList()
                Unit
            }
            else -> {
                // writeFlow only builds a flow. launchIn collects it in the fragment's
                // lifecycleScope, so the write is cancelled if that lifecycle ends first.
                val nextExpireTime = DateTimeUtils.getOneWeekLaterTimeInMillis(false)
                (fragment.birthdayDialogPrefRepository.value as IBirthdayDialogPrefRepository).dialogExpireDateTimestamp
                    .writeFlow(nextExpireTime)
                    .launchIn(fragment.lifecycleScope)
                Unit
            }
        }

    }

}
