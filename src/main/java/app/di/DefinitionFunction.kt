/*
 * Turns one integer kind into the body of a Koin definition: each instance is a two-argument
 * function that the container calls with its scope and the caller's parameters, and invoke picks
 * one constructor by kind. Most branches take constructor arguments from the parameters holder and
 * throw DefinitionParameterException when a required one is missing. A few resolve their
 * dependencies from the scope instead, and some take no arguments at all. The kind is fixed at
 * construction, so one object always builds the same type, and any kind outside 0 to 28 falls
 * through to the last branch.
 */
package app.di

import android.app.Application
import android.content.Context
import android.os.Bundle

import androidx.lifecycle.SavedStateHandle

import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.data.bean.VideoContentListEntryBean
import net.lantetix.phone.app.model.repository.api.BoBuTingApiModel
import net.lantetix.phone.app.model.repository.api.BookmarkApiModel
import net.lantetix.phone.app.model.repository.api.ChatroomApiModel
import net.lantetix.phone.app.model.repository.api.CommentApiModel
import net.lantetix.phone.app.model.repository.api.CommonApiModel
import net.lantetix.phone.app.model.repository.api.CoverageApiModel
import net.lantetix.phone.app.model.repository.api.EntryApiModel
import net.lantetix.phone.app.model.repository.api.HoroscopeApiModel
import net.lantetix.phone.app.model.repository.api.InvoiceApiModel
import net.lantetix.phone.app.model.repository.api.LeaderboardApiModel
import net.lantetix.phone.app.model.repository.api.MemberXApiModel
import net.lantetix.phone.app.model.repository.api.MemberXPointApiModel
import net.lantetix.phone.app.model.repository.models.FansTaskModel
import net.lantetix.phone.app.model.repository.models.IMemberTaskStorage
import net.lantetix.phone.app.model.repository.models.impl.MemberPointTaskModel
import net.lantetix.phone.app.model.repository.repositories.impl.MoodApiRepository
import net.lantetix.phone.app.model.repository.repositories.impl.PointTaskRepository
import net.lantetix.phone.app.view.viewmodel.impl.SearchListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.SearchPagerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.SingleChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.SubcategoryViewModel
import net.lantetix.phone.app.view.viewmodel.impl.TagVideoListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.TarotChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.TvNewsViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoContentListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoNewsViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoTutorialViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VoiceNewsViewModel
import net.lantetix.phone.common.etprovider.EtAppDataImpl
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.common.etprovider.datastore.FansTasksPrefRepository
import net.lantetix.phone.module.analytics.ga4.Ga4VideoReferrer

import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import compose.ComposeNodeHelper

// Koin definition bodies; kind selects which instance is built.
class DefinitionFunction(val kind: Int) : Function2<Scope, ParametersHolder, Any?> {
    /**
     * Builds a new object on every call and caches nothing, so whether the result is shared
     * depends on how the definition using this function is registered. The return type is
     * non-null, although the function type allows null, because every branch either returns a
     * constructed object or throws.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Kinds are not checked against a range: 29 or -1 reaches the else branch rather than
        // failing.
        return when (kind) {
            0 -> {
                // Int::class.javaObjectType gives the boxed Integer class, matching how parameters
                // are held as objects; the primitive int class would name a different type in the
                // message. The message starts with "No value found for type '", and the helper is
                // also given the type and a closing quote character.
                val index = params.getOrNull<Int>(Int::class) ?: throw DefinitionParameterException(ComposeNodeHelper.appendTypeName(Int::class.javaObjectType, StringBuilder("No value found for type '"), '\''))
                SearchListViewModel(index)
            }
            1 -> {
                // Every String-taking API model branch below repeats this lookup and throw, so a
                // caller that passes no String gets the exception rather than a model built with
                // some default.
                val value = params.getOrNull<String>(String::class) ?: throw DefinitionParameterException(ComposeNodeHelper.appendTypeName(String::class.java, StringBuilder("No value found for type '"), '\''))
                ChatroomApiModel(value)
            }
            // Branches with no lookups, like this one, ignore both scope and params, so any
            // parameters the caller passes are unused.
            2 -> SearchPagerViewModel()
            3 -> {
                // Application is looked up before Bundle, so when both are missing the exception
                // names Application.
                val application = params.getOrNull<Application>(Application::class) ?: throw DefinitionParameterException(ComposeNodeHelper.appendTypeName(Application::class.java, StringBuilder("No value found for type '"), '\''))
                val bundle = params.getOrNull<Bundle>(Bundle::class) ?: throw DefinitionParameterException(ComposeNodeHelper.appendTypeName(Bundle::class.java, StringBuilder("No value found for type '"), '\''))
                SingleChannelViewModel(application, bundle)
            }
            4 -> SubcategoryViewModel()
            5 -> {
                // The SavedStateHandle must be supplied by the caller as a parameter, because this
                // branch never asks the scope for one.
                val handle = params.getOrNull<SavedStateHandle>(SavedStateHandle::class) ?: throw DefinitionParameterException(ComposeNodeHelper.appendTypeName(SavedStateHandle::class.java, StringBuilder("No value found for type '"), '\''))
                TagVideoListViewModel(handle)
            }
            6 -> {
                // Only a Bundle is required here, with no Application, unlike kind 3.
                val bundle = params.getOrNull<Bundle>(Bundle::class) ?: throw DefinitionParameterException(ComposeNodeHelper.appendTypeName(Bundle::class.java, StringBuilder("No value found for type '"), '\''))
                TarotChannelViewModel(bundle)
            }
            7 -> TvNewsViewModel()
            8 -> {
                // The entry is required, but the referrer on the next line is not.
                val entry = params.getOrNull<VideoContentListEntryBean>(VideoContentListEntryBean::class) ?: throw DefinitionParameterException(ComposeNodeHelper.appendTypeName(VideoContentListEntryBean::class.java, StringBuilder("No value found for type '"), '\''))
                // This is the only optional parameter in the class: a missing Ga4VideoReferrer
                // yields null, which is passed on instead of causing a throw.
                val referrer = params.getOrNull<Ga4VideoReferrer>(Ga4VideoReferrer::class)
                VideoContentListViewModel(entry, referrer)
            }
            9 -> VideoFrameViewModel()
            10 -> {
                val channel = params.getOrNull<SingleChannelBean>(SingleChannelBean::class) ?: throw DefinitionParameterException(ComposeNodeHelper.appendTypeName(SingleChannelBean::class.java, StringBuilder("No value found for type '"), '\''))
                // Both Int arguments come from identical type lookups, so the order of these two
                // lines decides which result becomes the second and which the third constructor
                // argument. Swapping them silently swaps those arguments whenever the two reads
                // return different values.
                val firstInt = params.getOrNull<Int>(Int::class) ?: throw DefinitionParameterException(ComposeNodeHelper.appendTypeName(Int::class.javaObjectType, StringBuilder("No value found for type '"), '\''))
                val secondInt = params.getOrNull<Int>(Int::class) ?: throw DefinitionParameterException(ComposeNodeHelper.appendTypeName(Int::class.javaObjectType, StringBuilder("No value found for type '"), '\''))
                VideoNewsViewModel(channel, firstInt, secondInt)
            }
            11 -> VideoTutorialViewModel()
            12 -> {
                val value = params.getOrNull<String>(String::class) ?: throw DefinitionParameterException(ComposeNodeHelper.appendTypeName(String::class.java, StringBuilder("No value found for type '"), '\''))
                CommonApiModel(value)
            }
            13 -> VoiceNewsViewModel()
            // Kinds 14 and 17 build models with no arguments, so callers need not supply
            // parameters for them.
            14 -> FansTaskModel()
            15 -> {
                // Kinds 15, 18 and 19 take nothing from params. They resolve their dependencies
                // from the scope with no qualifier and no parameters, so a missing registration
                // fails through the scope's own resolution rather than with
                // DefinitionParameterException.
                val storage = scope.get<IMemberTaskStorage>(IMemberTaskStorage::class, null, null)
                // Storage is resolved before memberX, so if neither can be resolved, the failure
                // reported concerns the storage type.
                val memberX = scope.get<IEtMemberX>(IEtMemberX::class, null, null)
                MemberPointTaskModel(storage, memberX)
            }
            16 -> {
                val value = params.getOrNull<String>(String::class) ?: throw DefinitionParameterException(ComposeNodeHelper.appendTypeName(String::class.java, StringBuilder("No value found for type '"), '\''))
                MoodApiRepository(value)
            }
            17 -> PointTaskRepository()
            18 -> {
                // The Context comes from the container rather than the caller, so every instance
                // built in this scope uses whatever Context is registered there.
                val context = scope.get<Context>(Context::class, null, null)
                EtAppDataImpl(context)
            }
            19 -> {
                // This branch resolves Context the same way as kind 18, so both objects depend on
                // the same registration.
                val context = scope.get<Context>(Context::class, null, null)
                FansTasksPrefRepository(context)
            }
            20 -> {
                // Kinds 20 through 28, like 1, 12 and 16, differ only in the constructor they call
                // with the required String.
                val value = params.getOrNull<String>(String::class) ?: throw DefinitionParameterException(ComposeNodeHelper.appendTypeName(String::class.java, StringBuilder("No value found for type '"), '\''))
                BoBuTingApiModel(value)
            }
            21 -> {
                val value = params.getOrNull<String>(String::class) ?: throw DefinitionParameterException(ComposeNodeHelper.appendTypeName(String::class.java, StringBuilder("No value found for type '"), '\''))
                BookmarkApiModel(value)
            }
            22 -> {
                val value = params.getOrNull<String>(String::class) ?: throw DefinitionParameterException(ComposeNodeHelper.appendTypeName(String::class.java, StringBuilder("No value found for type '"), '\''))
                CommentApiModel(value)
            }
            23 -> {
                val value = params.getOrNull<String>(String::class) ?: throw DefinitionParameterException(ComposeNodeHelper.appendTypeName(String::class.java, StringBuilder("No value found for type '"), '\''))
                CoverageApiModel(value)
            }
            24 -> {
                val value = params.getOrNull<String>(String::class) ?: throw DefinitionParameterException(ComposeNodeHelper.appendTypeName(String::class.java, StringBuilder("No value found for type '"), '\''))
                EntryApiModel(value)
            }
            25 -> {
                val value = params.getOrNull<String>(String::class) ?: throw DefinitionParameterException(ComposeNodeHelper.appendTypeName(String::class.java, StringBuilder("No value found for type '"), '\''))
                HoroscopeApiModel(value)
            }
            26 -> {
                val value = params.getOrNull<String>(String::class) ?: throw DefinitionParameterException(ComposeNodeHelper.appendTypeName(String::class.java, StringBuilder("No value found for type '"), '\''))
                InvoiceApiModel(value)
            }
            27 -> {
                val value = params.getOrNull<String>(String::class) ?: throw DefinitionParameterException(ComposeNodeHelper.appendTypeName(String::class.java, StringBuilder("No value found for type '"), '\''))
                LeaderboardApiModel(value)
            }
            28 -> {
                val value = params.getOrNull<String>(String::class) ?: throw DefinitionParameterException(ComposeNodeHelper.appendTypeName(String::class.java, StringBuilder("No value found for type '"), '\''))
                MemberXApiModel(value)
            }
            else -> {
                // This is the fallback for every kind not matched above, including negative
                // values. It needs the same String parameter as the numbered API model branches
                // and fails the same way without it.
                val value = params.getOrNull<String>(String::class) ?: throw DefinitionParameterException(ComposeNodeHelper.appendTypeName(String::class.java, StringBuilder("No value found for type '"), '\''))
                MemberXPointApiModel(value)
            }
        }
    }
}
