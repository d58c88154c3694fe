/*
 * Builds the objects behind a set of Koin definitions: each DefinitionFactory instance holds a
 * fixed index, and every time Koin calls it with a scope and parameters, it builds the one API
 * model, repository, monitor or view model that the index selects. Most constructor arguments come
 * from the caller's parameters rather than from the container, so callers must pass values whose
 * types and number match the chosen constructor. The result is typed Any?, so whoever registers
 * the factory must pair each index with the type it actually builds.
 */
package app.di

import android.content.Context
import android.os.Bundle
import androidx.paging.PagedList
import androidx.paging.PagingConfig
import kotlinx.coroutines.CoroutineScope
import net.lantetix.phone.app.model.data.bean.CEventTabBean
import net.lantetix.phone.app.model.data.bean.CommentTargetBean
import net.lantetix.phone.app.model.data.bean.FansNewsPagerEntryBean
import net.lantetix.phone.app.model.data.bean.HoroscopeEntryBean
import net.lantetix.phone.app.model.repository.api.DmpApiModel
import net.lantetix.phone.app.model.repository.api.DongsenApiModel
import net.lantetix.phone.app.model.repository.api.FansApiModel
import net.lantetix.phone.app.model.repository.api.MoodApiModel
import net.lantetix.phone.app.model.repository.api.OtpApiModel
import net.lantetix.phone.app.model.repository.api.PhoneRegionApiModel
import net.lantetix.phone.app.model.repository.api.RealTimeApiModel
import net.lantetix.phone.app.model.repository.api.TarotApiModel
import net.lantetix.phone.app.model.repository.api.VideoProgramApiModel
import net.lantetix.phone.app.model.repository.repositories.IExtraDataRepository
import net.lantetix.phone.app.model.repository.repositories.IHoroscopeRepository
import net.lantetix.phone.app.model.repository.repositories.ILauncherScreenRepository
import net.lantetix.phone.app.model.repository.repositories.impl.AutoAudioRepository
import net.lantetix.phone.app.model.repository.repositories.impl.CommentRepository
import net.lantetix.phone.app.model.repository.repositories.impl.HoroscopeChannelRepository
import net.lantetix.phone.app.model.repository.repositories.impl.HoroscopeRepository
import net.lantetix.phone.app.model.repository.repositories.impl.LauncherRepository
import net.lantetix.phone.app.model.repository.repositories.impl.MainPageRepository
import net.lantetix.phone.app.model.repository.repositories.impl.MemberCenterRepository
import net.lantetix.phone.app.model.repository.repositories.impl.MemberXRepository
import net.lantetix.phone.app.model.repository.repositories.impl.RegionCodeRepository
import net.lantetix.phone.app.model.repository.repositories.impl.TarotRepository
import net.lantetix.phone.app.model.repository.repositories.impl.TopNewsMoodCountRepository
import net.lantetix.phone.app.model.state.HoroscopeStatus
import net.lantetix.phone.app.model.state.TarotType
import net.lantetix.phone.app.view.viewmodel.ICommentPageViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CEventChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CommentPageViewModel
import net.lantetix.phone.app.view.viewmodel.impl.FansNewsPagerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HoroscopeChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.InvoiceFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.LauncherViewModel
import net.lantetix.phone.app.view.viewmodel.impl.LiveFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MainPageViewModel
import net.lantetix.phone.common.etprovider.preference.repository.InvoicePrefRepository
import net.lantetix.phone.module.TaskMonitor
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin factory and view model definitions, the one to run chosen by [index]. */
class DefinitionFactory(val index: Int): Function2<Scope, ParametersHolder, Any?> {
    /**
     * Koin calls this once per resolution of the definition, so each call builds a new instance.
     * Nothing is cached here between calls.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any? {
        // Index values are fixed at construction, so the index passed to the constructor decides
        // which branch runs for the life of this factory.
        return when (index) {
            // Each params.get() takes a caller-supplied value matched to the inferred constructor
            // argument type. When a required value is missing, Koin signals it with
            // DefinitionParameterException rather than returning null.
            0 -> MoodApiModel(params.get())
            1 -> OtpApiModel(params.get())
            2 -> PhoneRegionApiModel(params.get())
            3 -> RealTimeApiModel(params.get())
            4 -> DmpApiModel(params.get())
            5 -> TarotApiModel(params.get())
            6 -> VideoProgramApiModel(params.get())
            7 -> AutoAudioRepository(params.get())
            // Four arguments in a row, so the caller must supply four values that match this
            // constructor's parameter types.
            8 -> CommentRepository(params.get(), params.get(), params.get(), params.get())
            9 -> HoroscopeChannelRepository(params.get(), params.get(), params.get(), params.get(),
                    params.get())
            // The second argument is optional: getOrNull yields null when the caller supplied no
            // matching value, instead of failing.
            10 -> HoroscopeRepository(params.get(), params.getOrNull())
            11 -> LauncherRepository(params.get())
            12 -> MainPageRepository(params.get())
            13 -> MemberCenterRepository(params.get())
            14 -> MemberXRepository(params.get())
            15 -> DongsenApiModel(params.get())
            16 -> RegionCodeRepository(params.get())
            17 -> TarotRepository(params.get(),
                    params.get(), params.get(), params.get())
            // Takes no arguments, so any parameters the caller passes are ignored.
            18 -> TopNewsMoodCountRepository()
            // The only branch that resolves its dependency from the scope (the Koin container)
            // rather than from the caller's parameters. It fails if nothing of the needed type is
            // registered there.
            19 -> InvoicePrefRepository(scope.get())
            20 -> TaskMonitor(params.get())
            21 -> CEventChannelViewModel(params.get())
            22 -> CommentPageViewModel(params.get(), params.get())
            23 -> FansNewsPagerViewModel(params.get())
            24 -> HoroscopeChannelViewModel(params.get(), params.get())
            // No-argument view model: InvoiceFrameViewModel is built even when no parameters are
            // given.
            25 -> InvoiceFrameViewModel()
            26 -> FansApiModel(params.get())
            // As with the HoroscopeRepository branch, the second value may be absent and is passed
            // as null.
            27 -> LauncherViewModel(params.get(), params.getOrNull())
            // Index 28 is the last explicit case. Every other index, including negatives and
            // values above 28, falls through to MainPageViewModel, so a wrong index builds that
            // view model instead of failing.
            28 -> LiveFrameViewModel()
            else -> MainPageViewModel()
        }
    }
}
