/*
 * Supplies the initial value for a lazily created member page field or view model parameter,
 * chosen by caseIndex. Each call builds a new object, so any reuse depends on the caller keeping
 * the result.
 */
package net.lantetix.phone.app.view.fragment.member

import net.lantetix.phone.R
import net.lantetix.phone.app.view.viewmodel.impl.ChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.FansNewsPagerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.LauncherViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberCenterViewModel
import net.lantetix.phone.app.view.viewmodel.impl.NewsPagerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.SearchPagerViewModel
import net.lantetix.phone.module.analytics.ga4.helper.Ga4MemberInfoHelper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4MemberLoginHelper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4PasswordResetHelper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4PhoneInputHelper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4PhoneVerificationHelper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4ProfileHelper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4ServiceTermHelper
import net.lantetix.phone.utils.DateTimeUtils
import org.koin.core.parameter.parametersOf

/**
 * 依[caseIndex]提供會員頁面及ViewModel延遲初始化(lazy)所需的值.
 */
internal class MemberLazyProvider(private val caseIndex: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> DateTimeUtils.getDefaultBirthday()
            // Indices 1 to 7 each map to a new GA4 helper instance.
            1 -> Ga4MemberInfoHelper()
            2 -> Ga4MemberLoginHelper()
            3 -> Ga4PasswordResetHelper()
            4 -> Ga4PhoneInputHelper()
            5 -> Ga4PhoneVerificationHelper()
            6 -> Ga4ProfileHelper()
            7 -> Ga4ServiceTermHelper()
            // Indices 8 and 9 both start as false.
            8 -> false
            9 -> false
            // Indices 10 to 14 delegate to companion functions of the named view models, whose
            // results are returned unchanged.
            10 -> ChannelViewModel.logTagParams()
            11 -> FansNewsPagerViewModel.cacheModelParams()
            12 -> LauncherViewModel.launcherParams()
            13 -> MemberCenterViewModel.birthdayFormatterDelegate()
            14 -> NewsPagerViewModel.cacheModelParams()
            // Wraps the search pager tag as Koin injection parameters.
            15 -> parametersOf(SearchPagerViewModel.TAG)
            // Maps positions 0 and 1 to benefit store drawable resources.
            16 -> hashMapOf(0 to R.drawable.main_benefit_store_etmall_free, 1 to R.drawable.main_benefit_store_etmall_sale)
            // Indices 17 to 28, and any index not listed, return Unit rather than null.
            17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28 -> Unit
            else -> Unit
        }
    }
}
