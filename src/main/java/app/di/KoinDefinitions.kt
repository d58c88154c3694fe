/*
 * Registers the app's dependency graph with Koin as four modules: repositories, two view models,
 * preference repositories and a few long-lived services, all collected into appModules for the
 * container. Most repositories are factories built from arguments the caller supplies at
 * resolution time through parametersOf, so each request gets a fresh instance tied to those
 * arguments. Context-backed objects instead pull Context from the container itself, which must
 * provide one before any of them is resolved. The single definitions are created once, on first
 * request, and shared afterwards.
 */
package app.di

import android.content.Context
import android.location.Geocoder
import android.location.LocationManager
import androidx.paging.PagedList
import androidx.paging.PagingConfig
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.data.bean.VideoContentListEntryBean
import net.lantetix.phone.app.model.data.bean.WeatherBean
import net.lantetix.phone.app.model.repository.models.IWeatherControl
import net.lantetix.phone.app.model.repository.models.IWeatherModel
import net.lantetix.phone.app.model.repository.repositories.IExtraDataRepository
import net.lantetix.phone.app.model.repository.repositories.IPagedNewsRepositoryBase
import net.lantetix.phone.app.model.repository.repositories.impl.FansNewsRepository
import net.lantetix.phone.app.model.repository.repositories.impl.LiveListRepository
import net.lantetix.phone.app.model.repository.repositories.impl.LiveProgramRepository
import net.lantetix.phone.app.model.repository.repositories.impl.LiveReminderRepository
import net.lantetix.phone.app.model.repository.repositories.impl.NewsPagerRepository
import net.lantetix.phone.app.model.repository.repositories.impl.NoAdRepository
import net.lantetix.phone.app.model.repository.repositories.impl.PagingVideoListRepository
import net.lantetix.phone.app.model.repository.repositories.impl.ProfileRepository
import net.lantetix.phone.app.model.repository.repositories.impl.RecNewsListRepository
import net.lantetix.phone.app.model.repository.repositories.impl.RecNewsPagerRepository
import net.lantetix.phone.app.model.repository.repositories.impl.SearchListRepository
import net.lantetix.phone.app.model.repository.repositories.impl.SingleChannelRepository
import net.lantetix.phone.app.model.repository.repositories.impl.VideoContentListRepository
import net.lantetix.phone.app.model.repository.repositories.impl.VideoNewsRepository
import net.lantetix.phone.app.model.repository.repositories.impl.VideoThumbRepository
import net.lantetix.phone.app.model.repository.repositories.impl.WeatherRepository
import net.lantetix.phone.app.view.viewmodel.impl.BarcodeViewModel
import net.lantetix.phone.app.view.viewmodel.impl.BaseActivityViewModel
import net.lantetix.phone.common.etprovider.EtVoiceNewsSettingsImpl
import net.lantetix.phone.common.etprovider.preference.repository.BirthdayDialogPrefRepository
import net.lantetix.phone.common.etprovider.preference.repository.DongsenPrefRepository
import net.lantetix.phone.common.etprovider.preference.repository.FontSizeScalePrefRepository
import net.lantetix.phone.common.etprovider.preference.repository.InvitePrefRepository
import net.lantetix.phone.common.etprovider.preference.repository.NewsWidgetPrefRepository
import net.lantetix.phone.common.etprovider.preference.repository.RewardPrefRepository
import net.lantetix.phone.common.etprovider.preference.repository.VideoPlayerPrefRepository
import net.lantetix.phone.common.etprovider.preference.repository.VoiceNewsPrefRepository
import net.lantetix.phone.module.FansTaskMonitor
import net.lantetix.phone.module.NetworkMonitor
import net.lantetix.phone.module.audio.AudioServiceConnection
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.module.paging.remotemediator.VideoRemoteMediatorBase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

// Parameters are looked up by type; a missing required one throws DefinitionParameterException.
private val repositoryModule: Module = module {
    // LocationManager and WeatherBean are optional: getOrNull passes null when the caller supplies
    // no value of that type, while the other four arguments must be present.
    factory { params ->
        WeatherRepository(
            params.get<String>(),
            params.getOrNull<LocationManager>(),
            params.get<Geocoder>(),
            params.get<IWeatherControl>(),
            params.get<IWeatherModel>(),
            params.getOrNull<WeatherBean>()
        )
    }

    // The remote mediator comes from the caller rather than from the container, so whoever
    // requests this repository chooses the mediator that backs its paging.
    factory { params ->
        PagingVideoListRepository(
            params.get<String>(),
            params.get<Int>(),
            params.get<Int>(),
            params.get<PagingConfig>(),
            params.get<VideoRemoteMediatorBase>()
        )
    }

    // Every argument is required, including the Boolean, so unlike RecNewsListRepository the
    // channel bean may not be omitted.
    factory { params ->
        SingleChannelRepository(
            params.get<String>(),
            params.get<IPagedNewsRepositoryBase.DbArgs>(),
            params.get<PagedList.Config>(),
            params.get<SingleChannelBean>(),
            params.get<IExtraDataRepository>(),
            params.get<Boolean>()
        )
    }

    // TabBean is optional, so this list can be requested without a tab; FansNewsRepository, built
    // from the same argument types, requires one.
    factory { params ->
        RecNewsListRepository(
            params.get<String>(),
            params.get<IPagedNewsRepositoryBase.DbArgs>(),
            params.get<PagedList.Config>(),
            params.getOrNull<TabBean>(),
            params.get<IExtraDataRepository>()
        )
    }

    factory { params ->
        FansNewsRepository(
            params.get<String>(),
            params.get<IPagedNewsRepositoryBase.DbArgs>(),
            params.get<PagedList.Config>(),
            params.get<TabBean>(),
            params.get<IExtraDataRepository>()
        )
    }

    // Needs only a String and an Int; no DbArgs or PagedList.Config are passed here, unlike the
    // news repositories above.
    factory { params ->
        SearchListRepository(params.get<String>(), params.get<Int>())
    }

    factory { params ->
        VideoContentListRepository(
            params.get<String>(),
            params.get<VideoContentListEntryBean>(),
            params.get<PagingConfig>()
        )
    }

    // The image loader is taken from the resolution parameters, not from the container, so each
    // caller decides which EtImageLoader instance this repository uses.
    factory { params ->
        VideoThumbRepository(params.get<String>(), params.get<EtImageLoader>())
    }

    // This repository and the few that follow take a single String, so passing just that value is
    // enough to build any of them.
    factory { params ->
        LiveListRepository(params.get<String>())
    }

    factory { params ->
        VideoNewsRepository(params.get<String>())
    }

    factory { params ->
        LiveProgramRepository(params.get<String>())
    }

    factory { params ->
        LiveReminderRepository(
            params.get<String>()
        )
    }

    factory { params ->
        ProfileRepository(params.get<String>())
    }

    // Unlike the repositories around it, this is created once and reused for every later request,
    // and it takes no parameters, so any passed at resolution are ignored.
    single { EtVoiceNewsSettingsImpl() }

    factory { params ->
        NoAdRepository(params.get<String>())
    }

    // Takes the same three argument types that open RecNewsPagerRepository, which adds a second
    // String after the page config.
    factory { params ->
        NewsPagerRepository(
            params.get<String>(),
            params.get<IPagedNewsRepositoryBase.DbArgs>(),
            params.get<PagedList.Config>()
        )
    }

    factory { params ->
        RecNewsPagerRepository(
            params.get<String>(),
            params.get<IPagedNewsRepositoryBase.DbArgs>(),
            params.get<PagedList.Config>(),
            params.get<String>()
        )
    }

}

/**
 * Koin's viewModel definitions return the instance held in the requesting owner's ViewModelStore,
 * so a screen keeps the same object across configuration changes rather than getting a new one per
 * lookup.
 */
private val viewModelModule: Module = module {
    viewModel { BarcodeViewModel() }

    viewModel { BaseActivityViewModel() }
}

private val uiModule: Module = module {
    // The monitor is rebuilt on every request from the String the caller passes, so nothing is
    // shared between lookups through this definition.
    factory { params -> FansTaskMonitor(params.get<String>()) }

    // Each preference repository is a new instance per request and takes its Context from the
    // container, not from resolution parameters; resolving any of them fails if no Context is
    // registered.
    factory { BirthdayDialogPrefRepository(get<Context>()) }

    factory { DongsenPrefRepository(get<Context>()) }

    factory { FontSizeScalePrefRepository(get<Context>()) }

    factory { InvitePrefRepository(get<Context>()) }

    factory { NewsWidgetPrefRepository(get<Context>()) }

    factory { RewardPrefRepository(get<Context>()) }

    factory { VideoPlayerPrefRepository(get<Context>()) }

    factory { VoiceNewsPrefRepository(get<Context>()) }

    // Kept as a single instance, so every requester receives the same connection object.
    single { AudioServiceConnection(get<Context>()) }
}

private val miscModule: Module = module {
    // One NetworkMonitor for the whole container, created on first request with the container's
    // Context.
    single { NetworkMonitor(get<Context>()) }
}

/**
 * This is the list that Koin start-up loads; if a module is left out of it, none of that module's
 * definitions can be resolved.
 */
internal val appModules = listOf(
    repositoryModule,
    viewModelModule,
    uiModule,
    miscModule
)
