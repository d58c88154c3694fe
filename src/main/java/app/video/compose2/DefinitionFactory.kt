/*
 * Builds objects for dependency definitions, with the integer kind chosen at construction deciding
 * what to build on each two-argument call. For kind 2 to 28 and the default branch, the first
 * argument is a Koin Scope and the second a ParametersHolder. Kinds 0 and 1 instead take UI values
 * and return Unit. Parameters are read in three ways: by position with elementAt, by type with
 * getOrNull, or from the scope with get. The class keeps no state besides kind.
 */
package app.video.compose2

import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.SavedStateHandle
import net.lantetix.phone.app.model.data.bean.VideoContentListEntryBean
import net.lantetix.phone.app.model.repository.api.AdApiModel
import net.lantetix.phone.app.model.repository.repositories.AudioRepository
import net.lantetix.phone.app.view.fragment.member.MemberInfoFragmentArgs
import net.lantetix.phone.app.view.fragment.member.MemberLoginFragmentArgs
import net.lantetix.phone.app.view.fragment.member.PasswordResetFragmentArgs
import net.lantetix.phone.app.view.fragment.member.PhoneInputFragmentArgs
import net.lantetix.phone.app.view.fragment.member.PhoneVerificationFragmentArgs
import net.lantetix.phone.app.view.viewmodel.impl.FansViewModel
import net.lantetix.phone.app.view.viewmodel.impl.FavoriteChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.FeatureTutorialViewModel
import net.lantetix.phone.app.view.viewmodel.impl.FollowingProgramListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.FontSizeScaleViewModel
import net.lantetix.phone.app.view.viewmodel.impl.GenericSettingsViewModel
import net.lantetix.phone.app.view.viewmodel.impl.GuestNewsReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.InviteCodeViewModel
import net.lantetix.phone.app.view.viewmodel.impl.LeaderboardViewModel
import net.lantetix.phone.app.view.viewmodel.impl.LiveContentListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.LiveListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberFindPasswordViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberInfoViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberLoginViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberPasswordResetViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberPhoneInputViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberPhoneVerificationViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MetadataViewModel
import net.lantetix.phone.app.view.viewmodel.impl.NaviWebViewModel
import net.lantetix.phone.app.view.viewmodel.impl.NewsContentPagerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.ProfileViewModel
import net.lantetix.phone.app.view.viewmodel.impl.ProgramInfoViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PushChannelViewModel
import net.lantetix.phone.compose.state.ToolBarItem
import net.lantetix.phone.compose.ui.video.PortraitStyle
import net.lantetix.phone.module.analytics.ga4.Ga4LiveReferrer
import net.lantetix.phone.module.retrofit.EtRetrofitModule
import net.lantetix.phone.utils.AudioPlayerWrapper
import org.koin.android.ext.koin.androidApplication
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

/**
 * kind is read on every invoke and never changes. Values 0 to 28 pick a named branch, and any
 * other value, negative or above 28, falls to the PushChannelViewModel branch.
 */
class DefinitionFactory(val kind: Int) : (Any, Any) -> Any {

    /**
     * Both arguments are cast without checks, so values of other types for the chosen kind throw
     * ClassCastException before anything is built. The return type is Any, so callers must cast
     * the result themselves.
     */
    override fun invoke(p1: Any, p2: Any): Any {
        return when (kind) {
            // Casts p1 to ToolBarItem and p2 to LayoutCoordinates, then returns Unit; arguments of
            // the wrong type still fail at these casts.
            0 -> {
                val item = p1 as ToolBarItem
                val coordinates = p2 as LayoutCoordinates
                Unit
            }
            // Same shape as kind 0, but with an Int and a Boolean; the casts run and the branch
            // yields Unit.
            1 -> {
                val pos = p1 as Int
                val progress = p2 as Boolean
                PortraitStyle
                Unit
            }
            // Kinds 2 to 6 read their argument by position, so index 0 of the holder must hold the
            // matching args class and callers must pass it first. For example,
            // parametersOf(memberInfoArgs) builds MemberInfoViewModel(memberInfoArgs).
            2 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                val argume = it.elementAt<MemberInfoFragmentArgs>(0, MemberInfoFragmentArgs::class)
                MemberInfoViewModel(argume)
            }
            3 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                val argument = it.elementAt<MemberLoginFragmentArgs>(0, MemberLoginFragmentArgs::class)
                MemberLoginViewModel(argument)
            }
            4 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                val argument = it.elementAt<PasswordResetFragmentArgs>(0, PasswordResetFragmentArgs::class)
                MemberPasswordResetViewModel(argument)
            }
            5 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                val fragmentArgumen = it.elementAt<PhoneInputFragmentArgs>(0, PhoneInputFragmentArgs::class)
                // Besides the positional argument, kind 5 needs the Application, which it takes
                // from the Koin scope rather than from the parameters.
                MemberPhoneInputViewModel(
                    scope.androidApplication(),
                    fragmentArgumen
                )
            }
            6 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                val argument = it.elementAt<PhoneVerificationFragmentArgs>(0, PhoneVerificationFragmentArgs::class)
                MemberPhoneVerificationViewModel(argument)
            }
            7 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                // Kind 7 reads two positions, so order matters: the activity must come first and
                // the Boolean second.
                val argum = it.elementAt<ComponentActivity>(0, ComponentActivity::class)
                val key = it.elementAt<Boolean>(1, Boolean::class)
                AudioPlayerWrapper(argum, key)
            }
            8 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                // Kind 8 ignores its parameters and resolves Context from the scope with no
                // qualifier, so a Context definition must be reachable from this scope.
                val context = scope.get<Context>(Context::class, null, null)
                EtRetrofitModule.getInstance(context)
            }
            9 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                // This branch, kinds 10 to 14, 16 to 19, 22, 23 and 25 to 27, and the default
                // branch ignore both the scope and the parameters and call a no-argument
                // constructor.
                AudioRepository()
            }
            10 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                FansViewModel()
            }
            11 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                FavoriteChannelViewModel()
            }
            12 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                FeatureTutorialViewModel()
            }
            13 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                FollowingProgramListViewModel()
            }
            14 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                FontSizeScaleViewModel()
            }
            15 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                // Kinds 15, 20, 24 and 28 look the value up by type, not by position, so it may
                // sit anywhere among the parameters. If none matches, DefinitionParameterException
                // is thrown with the type's full name rather than constructing with null.
                val notificationManagerCompat = it.getOrNull<NotificationManagerCompat>(NotificationManagerCompat::class)
                if (notificationManagerCompat == null) {
                    throw DefinitionParameterException("No value found for type '${NotificationManagerCompat::class.getFullName()}'")
                }
                GenericSettingsViewModel(notificationManagerCompat as NotificationManagerCompat)
            }
            16 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                GuestNewsReadViewModel()
            }
            17 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                HaveReadViewModel()
            }
            18 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                InviteCodeViewModel()
            }
            19 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                LeaderboardViewModel()
            }
            20 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                // For example, parametersOf("x") yields AdApiModel("x"), while a holder with no
                // String throws the exception naming the String type.
                val string = it.getOrNull<String>(String::class)
                if (string == null) {
                    throw DefinitionParameterException("No value found for type '${String::class.getFullName()}'")
                }
                AdApiModel(string as String)
            }
            21 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                val videoContentListEntryBean = it.getOrNull<VideoContentListEntryBean>(VideoContentListEntryBean::class)
                if (videoContentListEntryBean == null) {
                    throw DefinitionParameterException("No value found for type '${VideoContentListEntryBean::class.getFullName()}'")
                }
                // Kind 21 requires a VideoContentListEntryBean but treats Ga4LiveReferrer as
                // optional: when it is absent, null is passed to LiveContentListViewModel and no
                // exception is raised.
                val ga4LiveReferrer = it.getOrNull<Ga4LiveReferrer>(Ga4LiveReferrer::class)
                LiveContentListViewModel(videoContentListEntryBean, ga4LiveReferrer)
            }
            22 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                LiveListViewModel()
            }
            23 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                MemberFindPasswordViewModel()
            }
            24 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                val bundle = it.getOrNull<Bundle>(Bundle::class)
                if (bundle == null) {
                    throw DefinitionParameterException("No value found for type '${Bundle::class.getFullName()}'")
                }
                MetadataViewModel(bundle as Bundle)
            }
            25 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                NaviWebViewModel()
            }
            26 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                NewsContentPagerViewModel()
            }
            27 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                ProfileViewModel()
            }
            28 -> {
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                // A SavedStateHandle must be among the parameters, matched by type as in kind 15.
                val savedStateHandle = it.getOrNull<SavedStateHandle>(SavedStateHandle::class)
                if (savedStateHandle == null) {
                    throw DefinitionParameterException("No value found for type '${SavedStateHandle::class.getFullName()}'")
                }
                ProgramInfoViewModel(savedStateHandle as SavedStateHandle)
            }
            else -> {
                // Reached for every kind outside 0 to 28. It still casts p1 and p2, so arguments
                // that are not a Scope and a ParametersHolder fail here too.
                val scope = p1 as Scope
                val it = p2 as ParametersHolder
                PushChannelViewModel()
            }
        }
    }

}
