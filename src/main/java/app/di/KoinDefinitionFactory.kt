/*
 * Builds one of twenty-nine objects (view models, API models, repositories and plain models) from
 * one class, with the target chosen by an integer fixed at construction. An instance acts as the
 * body of a Koin definition: Koin calls invoke with the resolving scope and the parameters given
 * at injection time. The when block then pulls constructor arguments out of those parameters by
 * type. Only one branch reads from the scope itself; for every other kind the caller of the
 * injection must supply all arguments.
 */
package app.di

import android.app.Application
import android.content.Context
import android.os.Bundle
import net.lantetix.phone.app.model.data.bean.MemberTaskBean
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.app.model.repository.api.MemberCenterApiModel
import net.lantetix.phone.app.model.repository.api.NaviApiModel
import net.lantetix.phone.app.model.repository.api.NewsApiModel
import net.lantetix.phone.app.model.repository.api.PermissionApiModel
import net.lantetix.phone.app.model.repository.api.PodcastApiModel
import net.lantetix.phone.app.model.repository.api.PointItemApiModel
import net.lantetix.phone.app.model.repository.api.PointTaskApiModel
import net.lantetix.phone.app.model.repository.api.PushApiModel
import net.lantetix.phone.app.model.repository.api.SearchApiModel
import net.lantetix.phone.app.model.repository.api.WeatherApiModel
import net.lantetix.phone.app.model.repository.data.LauncherScreenRepository
import net.lantetix.phone.app.model.repository.models.EmptyWeatherControl
import net.lantetix.phone.app.model.repository.models.INewsMoodCachedModel
import net.lantetix.phone.app.model.repository.models.IWeatherModel
import net.lantetix.phone.app.model.repository.models.impl.AdCoverModel
import net.lantetix.phone.app.model.repository.models.impl.AddressModel
import net.lantetix.phone.app.model.repository.models.impl.BookmarkModel
import net.lantetix.phone.app.model.repository.models.impl.CommentCacheModel
import net.lantetix.phone.app.model.repository.models.impl.DayPeriodModel
import net.lantetix.phone.app.model.repository.models.impl.DiffUtilModel
import net.lantetix.phone.app.model.repository.repositories.IHoroscopeRepository
import net.lantetix.phone.app.model.repository.repositories.ITopNewsMoodCountRepository
import net.lantetix.phone.app.model.repository.repositories.IWeatherRepository
import net.lantetix.phone.app.model.repository.repositories.impl.FbCommentRepository
import net.lantetix.phone.app.view.viewmodel.impl.MemberCenterViewModel
import net.lantetix.phone.app.view.viewmodel.impl.NewsChannelPagerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.NewsContentViewModel
import net.lantetix.phone.app.view.viewmodel.impl.NewsPagerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.RewardViewModel
import net.lantetix.phone.app.view.viewmodel.impl.TaskListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoFollowingViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoMoodViewModel
import net.lantetix.phone.app.view.viewmodel.impl.WidgetViewModel
import net.lantetix.phone.common.etprovider.EtDmpClientImpl
import net.lantetix.phone.module.ITaskMonitor
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Shared body of several Koin definitions; [kind] selects which instance is built.
 */
class KoinDefinitionFactory(kind: Int) : Function2<Scope, ParametersHolder, Any> {
    /**
     * Set once in init and never changed, so an instance always builds the same kind of object;
     * the constructor does not check its range.
     */
    val kind: Int
    init {
        this.kind = kind
    }

    /**
     * Returns Any, so whoever receives the result gets it only as Any and must cast it to the
     * class that the kind number selects.
     */
    override fun invoke(scope: Scope, holder: ParametersHolder): Any {
        // Kinds 0 to 28 each map to one class. Any other value, including negatives and 29 and
        // above, falls to the else branch and builds DiffUtilModel. For example, kind 7 reads the
        // String parameter and builds HitPvApiModel with it, while kind 1 ignores the parameters
        // and builds NewsChannelPagerViewModel with no arguments. Each holder.get looks a
        // parameter up by its type and throws when none of that type is present.
        return when (kind) {
          0 -> MemberCenterViewModel(holder.get<ITaskMonitor>(), holder.get<Bundle>())
          1 -> NewsChannelPagerViewModel()
          2 -> NewsContentViewModel(holder.get<INewsMoodCachedModel>(), holder.get<ITopNewsMoodCountRepository>())
          3 -> NewsPagerViewModel(holder.get<Bundle>(), holder.get<INewsMoodCachedModel>(), holder.get<ITopNewsMoodCountRepository>())
          4 -> RewardViewModel()
          // All four arguments come from the injection parameters, so the caller must pass the
          // Application, the task lists and the ITaskMonitor itself; none are taken from the
          // scope.
          5
          -> TaskListViewModel(holder.get<Application>(), holder.get<List<MemberTaskBean>>(), holder.get<List<MemberTaskBean>>(), holder.get<ITaskMonitor>())
          6 -> VideoFollowingViewModel()
          7 -> HitPvApiModel(holder.get<String>())
          8 -> VideoMoodViewModel()
          // The Int is read from the parameters like the three objects after it, so the caller
          // must pass a number alongside the weather, horoscope and weather-model instances.
          9 -> WidgetViewModel(
              holder.get<Int>(),
              holder.get<IWeatherRepository>(),
              holder.get<IHoroscopeRepository>(),
              holder.get<IWeatherModel>())
          10 -> MemberCenterApiModel(holder.get<String>())
          11 -> NaviApiModel(holder.get<String>())
          12 -> FbCommentRepository(holder.get<String>())
          13 -> NewsApiModel(holder.get<String>())
          14 -> PermissionApiModel(holder.get<String>())
          15 -> PodcastApiModel(holder.get<String>())
          16 -> PointItemApiModel(holder.get<String>())
          17 -> PointTaskApiModel(holder.get<String>())
          18 -> PushApiModel(holder.get<String>())
          19 -> SearchApiModel(holder.get<String>())
          20 -> WeatherApiModel(holder.get<String>())
          21 -> LauncherScreenRepository(holder.get<String>())
          22 -> EmptyWeatherControl()
          // The only branch that resolves from the scope instead of the parameters: the Context
          // comes from the Koin container with no qualifier and no parameters, so the caller
          // passes nothing for this kind.
          23 -> EtDmpClientImpl(scope.get<Context>(null, null))
          24 -> AdCoverModel(holder.get<String>())
          25 -> AddressModel(holder.get<String>())
          26 -> BookmarkModel(holder.get<String>())
          27 -> CommentCacheModel()
          28 -> DayPeriodModel(holder.get<String>())
          else -> DiffUtilModel(holder.get<String>())
        }
    }
}
