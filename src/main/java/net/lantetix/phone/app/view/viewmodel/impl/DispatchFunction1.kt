/*
 * Packs many small callbacks into one Function1, with the behaviour fixed by the index given at
 * construction. Each call first casts the untyped argument to the type its case expects, so a
 * wrong argument type throws ClassCastException. It then forwards the argument to a view model
 * helper or builds a value directly. Results are returned as Any?, so callers must cast them back.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.content.Context
import androidx.compose.ui.text.TextLayoutResult
import androidx.datastore.preferences.SharedPreferencesMigration
import com.google.android.exoplayer2.PlaybackException
import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.OtpVerificationBean
import net.lantetix.phone.app.model.repository.repositories.impl.TarotRepository
import net.lantetix.phone.common.menus.SubMenuDef
import net.lantetix.phone.compose.state.PlayerAnalyticsState
import net.lantetix.phone.compose.state.PlayerErrorState
import net.lantetix.phone.module.paging.PagedListing

// Runs one of several small callbacks, chosen by the index given at construction.
class DispatchFunction1(val _index: Int) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        // Indices 0 to 28 each have their own case; any other value, negative ones included, falls
        // to the else branch.
        return when (_index) {
            0 -> MemberLoginViewModel.onSingleRewardPointsError((arg as Throwable))
            1 -> MemberLoginViewModel.onMultipleRewardPointsError((arg as Throwable))
            2 -> MemberPhoneVerificationViewModel.extractResponse((arg as OtpVerificationBean))
            3 -> {
                val channelId: Long = arg as Long
                // Returns 10 when the channel id equals SubMenuDef.Id.recNews and 1 otherwise, so
                // an argument of recNews yields 10. The argument must be a boxed Long, so an Int
                // throws.
                if (channelId == SubMenuDef.Id.recNews) 10 else 1
            }
            // Generic type arguments are erased at runtime, so these casts only check that the
            // argument is a PagedListing.
            4 -> NewsPagerViewModel.pagedListOf((arg as PagedListing<NewsBasicEntity, Headline>))
            5 -> NewsPagerViewModel.responseStateOf((arg as PagedListing<NewsBasicEntity, Headline>))
            6 -> SingleChannelViewModel.pagedListOf((arg as PagedListing<NewsBasicEntity, Headline>))
            7 -> SingleChannelViewModel.pagedResponseStateOf((arg as PagedListing<NewsBasicEntity, Headline>))
            8 -> SingleChannelViewModel.ignoreCitySelectError((arg as Throwable))
            9 -> TarotChannelViewModel.chooseResultUnit((arg as TarotRepository.TarotData))
            10 -> TarotChannelViewModel.chooseErrorUnit((arg as Throwable))
            11 -> TarotChannelViewModel.toPagedListLiveData((arg as PagedListing<TarotVoteEntity, Headline>))
            12 -> TarotChannelViewModel.toResponseStateLiveData((arg as PagedListing<TarotVoteEntity, Headline>))
            13 -> WidgetViewModel.logWeatherError((arg as Throwable))
            14 -> {
                val idStr: String = arg as String
                // Wraps the id in a Single built with g_2 and the constant 11; nothing runs until
                // the Single is subscribed.
                Single.create(
                    androidx.constraintlayout.core.state.g_2(idStr, 11)
                )
            }
            // Cases 15 to 18 each return a one-element list holding a migration that moves a named
            // SharedPreferences file into a DataStore, using the argument as the context.
            15 -> {
                val appContext: Context = arg as Context
                listOf(
                    SharedPreferencesMigration(
                        context = appContext,
                        sharedPreferencesName = "PREF_NEWS_WIDGET"
                    )
                )
            }
            16 -> {
                val appContext: Context = arg as Context
                listOf(
                    SharedPreferencesMigration(
                        context = appContext,
                        sharedPreferencesName = "PREF_DONGSEN"
                    )
                )
            }
            17 -> {
                val appContext: Context = arg as Context
                listOf(
                    SharedPreferencesMigration(
                        context = appContext,
                        sharedPreferencesName = "PREF_INOVICE"
                    )
                )
            }
            // Unlike cases 15 to 17, only the listed key is migrated from this file.
            18 -> {
                val appContext: Context = arg as Context
                listOf(
                    SharedPreferencesMigration(
                        context = appContext,
                        sharedPreferencesName = "PREF_LANTETIX",
                        keysToMigrate = setOf(
                            "key_danmaku_switch_on"
                        )
                    )
                )
            }
            // Cases 19 to 28 and the else branch only check the argument type: a mismatch throws
            // ClassCastException, otherwise Unit is returned.
            19 -> {
                arg as PlayerAnalyticsState.GaTrackerInfo
                Unit
            }
            20 -> {
                arg as PlayerAnalyticsState.GaTrackerInfo
                Unit
            }
            21 -> {
                arg as PlayerErrorState
                Unit
            }
            22 -> {
                arg as Int
                Unit
            }
            23 -> {
                arg as PlaybackException
                Unit
            }
            24 -> {
                arg as Int
                Unit
            }
            25 -> {
                arg as Int
                Unit
            }
            26 -> {
                arg as PlaybackException
                Unit
            }
            27 -> {
                arg as Int
                Unit
            }
            28 -> {
                arg as TextLayoutResult
                Unit
            }
            else -> {
                arg as TextLayoutResult
                Unit
            }
        }
    }
}
