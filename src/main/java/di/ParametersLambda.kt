/*
 * Builds one model, repository or provider object per call, with the integer kind fixed at
 * construction choosing which one, so a single class can serve as the body of many Koin
 * definitions. Koin calls invoke with the resolving scope and the parameters supplied for that
 * resolution. Each branch feeds a constructor from those parameters, from the scope's own
 * definitions, or from nothing.
 */
package di

import net.lantetix.phone.app.model.repository.models.impl.EtDataSortModel
import net.lantetix.phone.app.model.repository.models.impl.EtPrerollAdModel
import net.lantetix.phone.app.model.repository.models.impl.HavePlayedModel
import net.lantetix.phone.app.model.repository.models.impl.HaveReadIdModel
import net.lantetix.phone.app.model.repository.models.impl.MemberTaskStorage
import net.lantetix.phone.app.model.repository.models.impl.MultiHaveReadIdModel
import net.lantetix.phone.app.model.repository.models.impl.NewsDataHashMapCache
import net.lantetix.phone.app.model.repository.models.impl.NewsKindHashMapCache
import net.lantetix.phone.app.model.repository.models.impl.NotificationModel
import net.lantetix.phone.app.model.repository.models.impl.TaskXModel
import net.lantetix.phone.app.model.repository.models.impl.VideoMoodCachedModel
import net.lantetix.phone.app.model.repository.models.impl.VideoPrerollAdModelImpl
import net.lantetix.phone.app.model.repository.models.impl.VideoThumbInfoModel
import net.lantetix.phone.app.model.repository.models.impl.WeatherControl
import net.lantetix.phone.app.model.repository.models.impl.WeatherModel
import net.lantetix.phone.app.model.repository.models.impl.WeatherUiModel
import net.lantetix.phone.app.model.repository.repositories.impl.AdVideoRepository
import net.lantetix.phone.app.model.repository.repositories.impl.AddressRepository
import net.lantetix.phone.app.model.repository.repositories.impl.AdultStateRepository
import net.lantetix.phone.app.model.repository.repositories.impl.AppWidgetRepository
import net.lantetix.phone.app.model.repository.repositories.impl.BookmarkRepository
import net.lantetix.phone.app.model.repository.repositories.impl.CEventChannelRepository
import net.lantetix.phone.app.model.repository.repositories.impl.ChannelRepository
import net.lantetix.phone.app.model.repository.repositories.impl.CoverAdRepository
import net.lantetix.phone.app.model.repository.repositories.impl.CoverageRepository
import net.lantetix.phone.app.model.repository.repositories.impl.ExtraDataRepository
import net.lantetix.phone.app.model.repository.repositories.impl.FansNewsPagerRepository
import net.lantetix.phone.common.etprovider.EtMemberXImpl
import net.lantetix.phone.common.etprovider.EtPreference
import net.lantetix.phone.common.etprovider.EtStringRes

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin definition body; kind selects which model or repository is built.
class ParametersLambda(@JvmField val kind: Int) : Function2<Scope, ParametersHolder, Any> {

    /**
     * Returns a new instance on every call, typed only as Any. The caller's definition must
     * therefore declare the concrete type that matches kind.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): Any {
        // Kinds 0 through 28 have their own branches. Every other value, including negatives,
        // falls to the else branch.
        return when (kind) {
            0 -> EtDataSortModel(holder.get())
            1 -> EtPrerollAdModel(holder.get())
            2 -> NewsDataHashMapCache(holder.get())
            3 -> NewsKindHashMapCache(holder.get())
            // Takes its argument from the scope's container definitions rather than from the
            // passed parameters, as do kinds 15 and 26. A missing definition there fails
            // resolution.
            4 -> EtMemberXImpl((scope.get()))
            // Branches with no-argument constructors ignore both scope and holder. Any parameters
            // passed for them go unused.
            5 -> HavePlayedModel()
            6 -> HaveReadIdModel()
            7 -> MemberTaskStorage()
            8 -> MultiHaveReadIdModel()
            // Each holder.get call picks a supplied parameter by the type the constructor expects.
            // A required parameter that was not supplied makes resolution throw.
            9 -> NotificationModel(holder.get(), holder.get())
            10 -> TaskXModel()
            11 -> VideoMoodCachedModel()
            12 -> VideoPrerollAdModelImpl(holder.get())
            13 -> VideoThumbInfoModel(holder.get(), holder.get())
            14 -> WeatherModel(holder.get())
            15 -> EtPreference((scope.get()))
            16 -> WeatherControl(holder.get())
            // All three arguments must be present among the supplied parameters.
            17 -> WeatherUiModel(holder.get(), holder.get(), holder.get())
            18 -> AdVideoRepository(holder.get())
            19 -> AddressRepository(holder.get())
            20 -> AdultStateRepository()
            21 -> AppWidgetRepository(holder.get())
            22 -> BookmarkRepository(holder.get())
            23 -> CEventChannelRepository(holder.get())
            // The fourth argument uses getOrNull, so that parameter may be left out and arrives as
            // null. The other four are still required.
            24 -> ChannelRepository(holder.get(), holder.get(), holder.get(), holder.getOrNull(), holder.get())
            25 -> CoverAdRepository(holder.get())
            26 -> EtStringRes((scope.get()))
            27 -> CoverageRepository(holder.get())
            // The last two arguments may be omitted and become null. The first two must be
            // supplied.
            28 -> ExtraDataRepository(holder.get(), holder.get(), holder.getOrNull(), holder.getOrNull())
            else -> FansNewsPagerRepository()
        }
    }
}
