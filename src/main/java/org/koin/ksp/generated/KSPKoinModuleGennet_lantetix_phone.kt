package org.koin.ksp.generated

import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.phone.KSPKoinModule
import net.lantetix.phone.app.model.repository.IAudioRepository
import net.lantetix.phone.app.model.repository.IPointTaskApiModel
import net.lantetix.phone.app.model.repository.api.AdApiModel
import net.lantetix.phone.app.model.repository.api.BoBuTingApiModel
import net.lantetix.phone.app.model.repository.api.BookmarkApiModel
import net.lantetix.phone.app.model.repository.api.ChatroomApiModel
import net.lantetix.phone.app.model.repository.api.CommentApiModel
import net.lantetix.phone.app.model.repository.api.CommonApiModel
import net.lantetix.phone.app.model.repository.api.CoverageApiModel
import net.lantetix.phone.app.model.repository.api.DmpApiModel
import net.lantetix.phone.app.model.repository.api.DongsenApiModel
import net.lantetix.phone.app.model.repository.api.EntryApiModel
import net.lantetix.phone.app.model.repository.api.FansApiModel
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.app.model.repository.api.HoroscopeApiModel
import net.lantetix.phone.app.model.repository.api.IAdApiModel
import net.lantetix.phone.app.model.repository.api.IBoBuTingApiModel
import net.lantetix.phone.app.model.repository.api.IBookmarkApiModel
import net.lantetix.phone.app.model.repository.api.IChatroomApiModel
import net.lantetix.phone.app.model.repository.api.ICommentApiModel
import net.lantetix.phone.app.model.repository.api.ICommonApiModel
import net.lantetix.phone.app.model.repository.api.ICoverageApiModel
import net.lantetix.phone.app.model.repository.api.IDmpApiModel
import net.lantetix.phone.app.model.repository.api.IDongsenApiModel
import net.lantetix.phone.app.model.repository.api.IEntryApiModel
import net.lantetix.phone.app.model.repository.api.IFansApiModel
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.model.repository.api.IHoroscopeApiModel
import net.lantetix.phone.app.model.repository.api.IInvoiceApiModel
import net.lantetix.phone.app.model.repository.api.ILeaderboardApiModel
import net.lantetix.phone.app.model.repository.api.IMemberCenterApiModel
import net.lantetix.phone.app.model.repository.api.IMemberXApiModel
import net.lantetix.phone.app.model.repository.api.IMemberXPointApiModel
import net.lantetix.phone.app.model.repository.api.IMoodApiModel
import net.lantetix.phone.app.model.repository.api.INaviApiModel
import net.lantetix.phone.app.model.repository.api.INewsApiModel
import net.lantetix.phone.app.model.repository.api.IOtpApiModel
import net.lantetix.phone.app.model.repository.api.IPermissionApiModel
import net.lantetix.phone.app.model.repository.api.IPhoneRegionApiModel
import net.lantetix.phone.app.model.repository.api.IPodcastApiModel
import net.lantetix.phone.app.model.repository.api.IPointItemApiModel
import net.lantetix.phone.app.model.repository.api.IPushApiModel
import net.lantetix.phone.app.model.repository.api.IRealTimeApiModel
import net.lantetix.phone.app.model.repository.api.ITarotApiModel
import net.lantetix.phone.app.model.repository.api.IVideoProgramApiModel
import net.lantetix.phone.app.model.repository.api.IWeatherApiModel
import net.lantetix.phone.app.model.repository.api.InvoiceApiModel
import net.lantetix.phone.app.model.repository.api.LeaderboardApiModel
import net.lantetix.phone.app.model.repository.api.MemberCenterApiModel
import net.lantetix.phone.app.model.repository.api.MemberXApiModel
import net.lantetix.phone.app.model.repository.api.MemberXPointApiModel
import net.lantetix.phone.app.model.repository.api.MoodApiModel
import net.lantetix.phone.app.model.repository.api.NaviApiModel
import net.lantetix.phone.app.model.repository.api.NewsApiModel
import net.lantetix.phone.app.model.repository.api.OtpApiModel
import net.lantetix.phone.app.model.repository.api.PermissionApiModel
import net.lantetix.phone.app.model.repository.api.PhoneRegionApiModel
import net.lantetix.phone.app.model.repository.api.PodcastApiModel
import net.lantetix.phone.app.model.repository.api.PointItemApiModel
import net.lantetix.phone.app.model.repository.api.PointTaskApiModel
import net.lantetix.phone.app.model.repository.api.PushApiModel
import net.lantetix.phone.app.model.repository.api.RealTimeApiModel
import net.lantetix.phone.app.model.repository.api.SearchApiModel
import net.lantetix.phone.app.model.repository.api.TarotApiModel
import net.lantetix.phone.app.model.repository.api.VideoProgramApiModel
import net.lantetix.phone.app.model.repository.api.WeatherApiModel
import net.lantetix.phone.app.model.repository.data.LauncherScreenRepository
import net.lantetix.phone.app.model.repository.models.EmptyWeatherControl
import net.lantetix.phone.app.model.repository.models.FansTaskModel
import net.lantetix.phone.app.model.repository.models.IAdCoverModel
import net.lantetix.phone.app.model.repository.models.IAddressModel
import net.lantetix.phone.app.model.repository.models.IBookmarkModel
import net.lantetix.phone.app.model.repository.models.ICommentCacheModel
import net.lantetix.phone.app.model.repository.models.IDayPeriodModel
import net.lantetix.phone.app.model.repository.models.IDiffUtilModel
import net.lantetix.phone.app.model.repository.models.IEtDataSortModel
import net.lantetix.phone.app.model.repository.models.IEtPrerollAdModel
import net.lantetix.phone.app.model.repository.models.IFansTaskModel
import net.lantetix.phone.app.model.repository.models.IHashMapCacheModel
import net.lantetix.phone.app.model.repository.models.IHavePlayedModel
import net.lantetix.phone.app.model.repository.models.IMemberPointTaskModel
import net.lantetix.phone.app.model.repository.models.IMemberTaskStorage
import net.lantetix.phone.app.model.repository.models.INotificationModel
import net.lantetix.phone.app.model.repository.models.ISearchApiModel
import net.lantetix.phone.app.model.repository.models.ITaskXModel
import net.lantetix.phone.app.model.repository.models.IVideoMoodCachedModel
import net.lantetix.phone.app.model.repository.models.IVideoPrerollAdModel
import net.lantetix.phone.app.model.repository.models.IVideoThumbInfoModel
import net.lantetix.phone.app.model.repository.models.IWeatherModel
import net.lantetix.phone.app.model.repository.models.IWeatherUiModel
import net.lantetix.phone.app.model.repository.models.impl.AdCoverModel
import net.lantetix.phone.app.model.repository.models.impl.AddressModel
import net.lantetix.phone.app.model.repository.models.impl.BookmarkModel
import net.lantetix.phone.app.model.repository.models.impl.CommentCacheModel
import net.lantetix.phone.app.model.repository.models.impl.DayPeriodModel
import net.lantetix.phone.app.model.repository.models.impl.DiffUtilModel
import net.lantetix.phone.app.model.repository.models.impl.EtDataSortModel
import net.lantetix.phone.app.model.repository.models.impl.EtPrerollAdModel
import net.lantetix.phone.app.model.repository.models.impl.HavePlayedModel
import net.lantetix.phone.app.model.repository.models.impl.HaveReadIdModel
import net.lantetix.phone.app.model.repository.models.impl.MemberPointTaskModel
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
import net.lantetix.phone.app.model.repository.repositories.AudioRepository
import net.lantetix.phone.app.model.repository.repositories.IAdVideoRepository
import net.lantetix.phone.app.model.repository.repositories.IAddressRepository
import net.lantetix.phone.app.model.repository.repositories.IAdultStateRepository
import net.lantetix.phone.app.model.repository.repositories.IAppWidgetRepository
import net.lantetix.phone.app.model.repository.repositories.IAutoAudioRepository
import net.lantetix.phone.app.model.repository.repositories.IBookmarkRepository
import net.lantetix.phone.app.model.repository.repositories.ICEventChannelRepository
import net.lantetix.phone.app.model.repository.repositories.ICommentRepository
import net.lantetix.phone.app.model.repository.repositories.ICoverAdRepository
import net.lantetix.phone.app.model.repository.repositories.ICoverageRepository
import net.lantetix.phone.app.model.repository.repositories.IExtraDataRepository
import net.lantetix.phone.app.model.repository.repositories.IFansNewsPagerRepository
import net.lantetix.phone.app.model.repository.repositories.IFbCommentRepository
import net.lantetix.phone.app.model.repository.repositories.IHoroscopeChannelRepository
import net.lantetix.phone.app.model.repository.repositories.IHoroscopeRepository
import net.lantetix.phone.app.model.repository.repositories.ILauncherRepository
import net.lantetix.phone.app.model.repository.repositories.ILauncherScreenRepository
import net.lantetix.phone.app.model.repository.repositories.ILiveListRepository
import net.lantetix.phone.app.model.repository.repositories.ILiveProgramRepository
import net.lantetix.phone.app.model.repository.repositories.ILiveReminderRepository
import net.lantetix.phone.app.model.repository.repositories.IMainPageRepository
import net.lantetix.phone.app.model.repository.repositories.IMemberCenterRepository
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import net.lantetix.phone.app.model.repository.repositories.IMoodApiRepository
import net.lantetix.phone.app.model.repository.repositories.INoAdRepository
import net.lantetix.phone.app.model.repository.repositories.IPagingVideoListRepository
import net.lantetix.phone.app.model.repository.repositories.IPointTaskRepository
import net.lantetix.phone.app.model.repository.repositories.IProfileRepository
import net.lantetix.phone.app.model.repository.repositories.IRegionCodeRepository
import net.lantetix.phone.app.model.repository.repositories.ISearchListRepository
import net.lantetix.phone.app.model.repository.repositories.ISingleChannelRepository
import net.lantetix.phone.app.model.repository.repositories.ITarotRepository
import net.lantetix.phone.app.model.repository.repositories.ITopNewsMoodCountRepository
import net.lantetix.phone.app.model.repository.repositories.IVideoContentListRepository
import net.lantetix.phone.app.model.repository.repositories.IVideoNewsRepository
import net.lantetix.phone.app.model.repository.repositories.IVideoThumbRepository
import net.lantetix.phone.app.model.repository.repositories.IWeatherRepository
import net.lantetix.phone.app.model.repository.repositories.impl.AdVideoRepository
import net.lantetix.phone.app.model.repository.repositories.impl.AddressRepository
import net.lantetix.phone.app.model.repository.repositories.impl.AdultStateRepository
import net.lantetix.phone.app.model.repository.repositories.impl.AppWidgetRepository
import net.lantetix.phone.app.model.repository.repositories.impl.AutoAudioRepository
import net.lantetix.phone.app.model.repository.repositories.impl.BookmarkRepository
import net.lantetix.phone.app.model.repository.repositories.impl.CEventChannelRepository
import net.lantetix.phone.app.model.repository.repositories.impl.ChannelRepository
import net.lantetix.phone.app.model.repository.repositories.impl.CommentRepository
import net.lantetix.phone.app.model.repository.repositories.impl.CoverAdRepository
import net.lantetix.phone.app.model.repository.repositories.impl.CoverageRepository
import net.lantetix.phone.app.model.repository.repositories.impl.ExtraDataRepository
import net.lantetix.phone.app.model.repository.repositories.impl.FansNewsPagerRepository
import net.lantetix.phone.app.model.repository.repositories.impl.FansNewsRepository
import net.lantetix.phone.app.model.repository.repositories.impl.FbCommentRepository
import net.lantetix.phone.app.model.repository.repositories.impl.HoroscopeChannelRepository
import net.lantetix.phone.app.model.repository.repositories.impl.HoroscopeRepository
import net.lantetix.phone.app.model.repository.repositories.impl.LauncherRepository
import net.lantetix.phone.app.model.repository.repositories.impl.LiveListRepository
import net.lantetix.phone.app.model.repository.repositories.impl.LiveProgramRepository
import net.lantetix.phone.app.model.repository.repositories.impl.LiveReminderRepository
import net.lantetix.phone.app.model.repository.repositories.impl.MainPageRepository
import net.lantetix.phone.app.model.repository.repositories.impl.MemberCenterRepository
import net.lantetix.phone.app.model.repository.repositories.impl.MemberXRepository
import net.lantetix.phone.app.model.repository.repositories.impl.MoodApiRepository
import net.lantetix.phone.app.model.repository.repositories.impl.NewsPagerRepository
import net.lantetix.phone.app.model.repository.repositories.impl.NoAdRepository
import net.lantetix.phone.app.model.repository.repositories.impl.PagingVideoListRepository
import net.lantetix.phone.app.model.repository.repositories.impl.PointTaskRepository
import net.lantetix.phone.app.model.repository.repositories.impl.ProfileRepository
import net.lantetix.phone.app.model.repository.repositories.impl.RecNewsListRepository
import net.lantetix.phone.app.model.repository.repositories.impl.RecNewsPagerRepository
import net.lantetix.phone.app.model.repository.repositories.impl.RegionCodeRepository
import net.lantetix.phone.app.model.repository.repositories.impl.SearchListRepository
import net.lantetix.phone.app.model.repository.repositories.impl.SingleChannelRepository
import net.lantetix.phone.app.model.repository.repositories.impl.TarotRepository
import net.lantetix.phone.app.model.repository.repositories.impl.TopNewsMoodCountRepository
import net.lantetix.phone.app.model.repository.repositories.impl.VideoContentListRepository
import net.lantetix.phone.app.model.repository.repositories.impl.VideoNewsRepository
import net.lantetix.phone.app.model.repository.repositories.impl.VideoThumbRepository
import net.lantetix.phone.app.model.repository.repositories.impl.WeatherRepository
import net.lantetix.phone.app.view.viewmodel.impl.BarcodeViewModel
import net.lantetix.phone.app.view.viewmodel.impl.BaseActivityViewModel
import net.lantetix.phone.app.view.viewmodel.impl.BookmarkViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CEventChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CacheFileViewModel
import net.lantetix.phone.app.view.viewmodel.impl.ChannelFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.ChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CheckPrizeViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CommentPageViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CommentViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CoverAdViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CoverageViewModel
import net.lantetix.phone.app.view.viewmodel.impl.EditorsChoiceMediaViewModel
import net.lantetix.phone.app.view.viewmodel.impl.FansNewsPagerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.FansNewsViewModel
import net.lantetix.phone.app.view.viewmodel.impl.FansViewModel
import net.lantetix.phone.app.view.viewmodel.impl.FavoriteChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.FeatureTutorialViewModel
import net.lantetix.phone.app.view.viewmodel.impl.FollowingProgramListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.FontSizeScaleViewModel
import net.lantetix.phone.app.view.viewmodel.impl.GenericSettingsViewModel
import net.lantetix.phone.app.view.viewmodel.impl.GuestNewsReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HoroscopeChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.InviteCodeViewModel
import net.lantetix.phone.app.view.viewmodel.impl.InvoiceFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.LauncherViewModel
import net.lantetix.phone.app.view.viewmodel.impl.LeaderboardViewModel
import net.lantetix.phone.app.view.viewmodel.impl.LiveContentListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.LiveFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.LiveListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MainPageViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberCenterViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberFindPasswordViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MetadataViewModel
import net.lantetix.phone.app.view.viewmodel.impl.NaviWebViewModel
import net.lantetix.phone.app.view.viewmodel.impl.NewsChannelPagerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.NewsContentPagerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.NewsContentViewModel
import net.lantetix.phone.app.view.viewmodel.impl.NewsPagerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.ProfileViewModel
import net.lantetix.phone.app.view.viewmodel.impl.ProgramInfoViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PushChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.RewardViewModel
import net.lantetix.phone.app.view.viewmodel.impl.SearchListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.SearchPagerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.SingleChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.SubcategoryViewModel
import net.lantetix.phone.app.view.viewmodel.impl.TagVideoListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.TarotChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.TaskListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.TvNewsViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoContentListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoFollowingViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoMoodViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoNewsViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoTutorialViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VoiceNewsViewModel
import net.lantetix.phone.app.view.viewmodel.impl.WidgetViewModel
import net.lantetix.phone.common.etprovider.EtAppDataImpl
import net.lantetix.phone.common.etprovider.EtDmpClientImpl
import net.lantetix.phone.common.etprovider.EtMemberXImpl
import net.lantetix.phone.common.etprovider.EtPreference
import net.lantetix.phone.common.etprovider.EtStringRes
import net.lantetix.phone.common.etprovider.EtVoiceNewsSettingsImpl
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.common.etprovider.IEtVoiceNewsSettings
import net.lantetix.phone.common.etprovider.datastore.FansTasksPrefRepository
import net.lantetix.phone.common.etprovider.datastore.interfaces.IFansTasksPrefRepository
import net.lantetix.phone.common.etprovider.preference.interfaces.IBirthdayDialogPrefRepository
import net.lantetix.phone.common.etprovider.preference.interfaces.IDongsenPrefRepository
import net.lantetix.phone.common.etprovider.preference.interfaces.IFontSizeScalePrefRepository
import net.lantetix.phone.common.etprovider.preference.interfaces.IInvitePrefRepository
import net.lantetix.phone.common.etprovider.preference.interfaces.IInvoicePrefRepository
import net.lantetix.phone.common.etprovider.preference.interfaces.INewsWidgetPrefRepository
import net.lantetix.phone.common.etprovider.preference.interfaces.IRewardPrefRepository
import net.lantetix.phone.common.etprovider.preference.interfaces.IVideoPlayerPrefRepository
import net.lantetix.phone.common.etprovider.preference.interfaces.IVoiceNewsPrefRepository
import net.lantetix.phone.common.etprovider.preference.repository.BirthdayDialogPrefRepository
import net.lantetix.phone.common.etprovider.preference.repository.DongsenPrefRepository
import net.lantetix.phone.common.etprovider.preference.repository.FontSizeScalePrefRepository
import net.lantetix.phone.common.etprovider.preference.repository.InvitePrefRepository
import net.lantetix.phone.common.etprovider.preference.repository.InvoicePrefRepository
import net.lantetix.phone.common.etprovider.preference.repository.NewsWidgetPrefRepository
import net.lantetix.phone.common.etprovider.preference.repository.RewardPrefRepository
import net.lantetix.phone.common.etprovider.preference.repository.VideoPlayerPrefRepository
import net.lantetix.phone.common.etprovider.preference.repository.VoiceNewsPrefRepository
import net.lantetix.phone.module.FansTaskMonitor
import net.lantetix.phone.module.IFansTaskMonitor
import net.lantetix.phone.module.INetworkMonitor
import net.lantetix.phone.module.NetworkMonitor
import net.lantetix.phone.module.TaskMonitor
import net.lantetix.phone.module.audio.AudioServiceConnection
import net.lantetix.phone.module.audio.IAudioServiceConnection
import net.lantetix.phone.module.audio.IVoiceNewsTimer
import net.lantetix.phone.module.audio.VoiceNewsTimer

import org.koin.core.module.Module
import org.koin.core.module.dsl.new
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Each call runs module {} again and returns a new Module. Singles belong to the Koin container
 * the module is loaded into, so two containers loading this module each get their own single
 * instances.
 */
public fun KSPKoinModule.getModule(): Module = getNet_lantetix_phone_KSPKoinModule()

/**
 * Definition order here does not matter. Each get() runs when an instance is created, not when the
 * module is built, so a dependency may be declared after its consumer. A missing definition
 * therefore shows up at the first request for a type that needs it, not when the module is loaded.
 */
public fun getNet_lantetix_phone_KSPKoinModule(): Module {
    return module {
		// single is created lazily on the first request and then reused. bind makes the same
		// instance reachable both as AudioRepository and as IAudioRepository.
		single { AudioRepository(get()) } bind IAudioRepository::class
		single { FbCommentRepository(get(), get()) } bind IFbCommentRepository::class
		// This is one instance per container. Whatever consumes IEtDmpClient sees the same object.
		single { EtDmpClientImpl(get()) } bind IEtDmpClient::class
		single { EtMemberXImpl(get(), get()) } bind IEtMemberX::class
		// Each get() is resolved by the declared type of the matching constructor parameter. The
		// number of calls must equal the constructor's parameter count, and four is needed here.
		single { EtPreference(get(), get(), get(), get()) } bind IEtPreference::class
		single { EtStringRes(get()) } bind IEtStringRes::class
		// EtVoiceNewsSettingsImpl is a single, so settings state is shared by every consumer of
		// IEtVoiceNewsSettings.
		single { EtVoiceNewsSettingsImpl(get(), get(), get(), get()) } bind IEtVoiceNewsSettings::class
		single { NetworkMonitor(get(), get()) } bind INetworkMonitor::class
		// A single resolves its dependencies once, on first request. Any factory-made argument it
		// receives stays fixed for the single's whole life rather than being renewed per use.
		single { AudioServiceConnection(get(), get(), get()) } bind IAudioServiceConnection::class
		// VoiceNewsTimer is a single, so there is one timer per container no matter how many
		// consumers ask for IVoiceNewsTimer.
		single { VoiceNewsTimer(get(), get(), get(), get()) } bind IVoiceNewsTimer::class
		// factory builds a new instance on every request and the container keeps no reference to
		// it. Two consumers of IAdApiModel never share state through it.
		factory { AdApiModel(get(), get(), get()) } bind IAdApiModel::class
		factory { ChatroomApiModel(get()) } bind IChatroomApiModel::class
		factory { CommonApiModel(get()) } bind ICommonApiModel::class
		factory { CoverageApiModel(get()) } bind ICoverageApiModel::class
		factory { DmpApiModel(get(), get(), get(), get()) } bind IDmpApiModel::class
		factory { DongsenApiModel(get(), get(), get()) } bind IDongsenApiModel::class
		factory { FansApiModel(get()) } bind IFansApiModel::class
		factory { HitPvApiModel(get()) } bind IHitPvApiModel::class
		factory { MemberCenterApiModel(get(), get(), get(), get()) } bind IMemberCenterApiModel::class
		factory { NaviApiModel(get(), get()) } bind INaviApiModel::class
		factory { NewsApiModel(get(), get(), get(), get()) } bind INewsApiModel::class
		factory { PermissionApiModel(get(), get(), get()) } bind IPermissionApiModel::class
		factory { PodcastApiModel(get()) } bind IPodcastApiModel::class
		factory { PointItemApiModel(get(), get()) } bind IPointItemApiModel::class
		factory { PointTaskApiModel(get(), get()) } bind IPointTaskApiModel::class
		factory { PushApiModel(get(), get(), get(), get()) } bind IPushApiModel::class
		factory { SearchApiModel(get(), get()) } bind ISearchApiModel::class
		factory { WeatherApiModel(get(), get()) } bind IWeatherApiModel::class
		// This takes no constructor arguments, so it has no dependencies on other definitions. It
		// still yields a new object per request.
		factory { LauncherScreenRepository() } bind ILauncherScreenRepository::class
		// new(::EmptyWeatherControl) resolves every constructor parameter from the container by
		// type, so a constructor change needs no edit here. Without bind it is reachable only as
		// EmptyWeatherControl, never through an interface.
		factory { new(::EmptyWeatherControl) }
		factory { AdCoverModel(get()) } bind IAdCoverModel::class
		factory { AddressModel(get(), get(), get()) } bind IAddressModel::class
		factory { BookmarkModel(get()) } bind IBookmarkModel::class
		factory { CommentCacheModel() } bind ICommentCacheModel::class
		factory { DayPeriodModel(get(), get(), get(), get()) } bind IDayPeriodModel::class
		factory { DiffUtilModel() } bind IDiffUtilModel::class
		factory { EtDataSortModel(get(), get()) } bind IEtDataSortModel::class
		factory { EtPrerollAdModel(get(), get(), get()) } bind IEtPrerollAdModel::class
		// NewsDataHashMapCache and NewsKindHashMapCache both bind IHashMapCacheModel, and no
		// qualifier tells them apart. Request the concrete class when a particular cache is
		// needed.
		factory { NewsDataHashMapCache() } bind IHashMapCacheModel::class
		// This is the second binding of IHashMapCacheModel. Resolving by the concrete class is the
		// only way to get this cache in particular.
		factory { NewsKindHashMapCache() } bind IHashMapCacheModel::class
		factory { HavePlayedModel(get(), get(), get(), get()) } bind IHavePlayedModel::class
		// This has no bind, so only a request for HaveReadIdModel itself finds it; no interface
		// maps to it.
		factory { HaveReadIdModel() }
		factory { MemberTaskStorage(get()) } bind IMemberTaskStorage::class
		// This is registered by concrete class only, separate from HaveReadIdModel. Each request
		// builds a new one with no arguments.
		factory { MultiHaveReadIdModel() }
		factory { NotificationModel(get(), get(), get(), get()) } bind INotificationModel::class
		factory { TaskXModel(get(), get(), get(), get()) } bind ITaskXModel::class
		factory { VideoMoodCachedModel(get(), get()) } bind IVideoMoodCachedModel::class
		factory { VideoPrerollAdModelImpl(get(), get(), get(), get()) } bind IVideoPrerollAdModel::class
		factory { VideoThumbInfoModel(get(), get()) } bind IVideoThumbInfoModel::class
		factory { WeatherModel(get()) } bind IWeatherModel::class
		// WeatherControl is registered only under its own class. It is a different definition from
		// EmptyWeatherControl, and asking for one never yields the other.
		factory { new(::WeatherControl) }
		factory { WeatherUiModel(get(), get()) } bind IWeatherUiModel::class
		factory { AdVideoRepository(get(), get(), get(), get()) } bind IAdVideoRepository::class
		factory { AddressRepository(get(), get(), get(), get()) } bind IAddressRepository::class
		factory { AdultStateRepository(get(), get(), get(), get()) } bind IAdultStateRepository::class
		factory { AppWidgetRepository(get(), get(), get(), get()) } bind IAppWidgetRepository::class
		factory { BookmarkRepository(get(), get(), get(), get()) } bind IBookmarkRepository::class
		factory { CEventChannelRepository(get(), get(), get(), get()) } bind ICEventChannelRepository::class
		// ChannelRepository is reachable only by its own class, and each request returns a new
		// instance.
		factory { ChannelRepository() }
		factory { CoverAdRepository(get(), get(), get()) } bind ICoverAdRepository::class
		factory { CoverageRepository(get(), get(), get(), get()) } bind ICoverageRepository::class
		factory { ExtraDataRepository(get(), get(), get(), get()) } bind IExtraDataRepository::class
		factory { FansNewsPagerRepository() } bind IFansNewsPagerRepository::class
		// FansNewsRepository has no interface binding, unlike FansNewsPagerRepository just above
		// it.
		factory { FansNewsRepository() }
		factory { LiveListRepository(get(), get(), get(), get()) } bind ILiveListRepository::class
		factory { LiveProgramRepository() } bind ILiveProgramRepository::class
		factory { LiveReminderRepository(get(), get(), get(), get()) } bind ILiveReminderRepository::class
		// NewsPagerRepository is registered by concrete class only.
		factory { NewsPagerRepository() }
		factory { NoAdRepository(get(), get(), get(), get()) } bind INoAdRepository::class
		factory { PagingVideoListRepository(get(), get(), get(), get()) } bind IPagingVideoListRepository::class
		factory { ProfileRepository(get(), get(), get(), get()) } bind IProfileRepository::class
		// RecNewsListRepository and RecNewsPagerRepository are both no-argument, concrete-only
		// factories.
		factory { RecNewsListRepository() }
		factory { RecNewsPagerRepository() }
		factory { SearchListRepository(get(), get(), get(), get()) } bind ISearchListRepository::class
		factory { SingleChannelRepository(get(), get(), get(), get()) } bind ISingleChannelRepository::class
		factory { VideoContentListRepository(get(), get(), get(), get()) } bind IVideoContentListRepository::class
		factory { VideoNewsRepository(get(), get(), get(), get()) } bind IVideoNewsRepository::class
		factory { VideoThumbRepository(get(), get(), get(), get()) } bind IVideoThumbRepository::class
		factory { WeatherRepository(get(), get(), get(), get()) } bind IWeatherRepository::class
		// Preference repositories are factories, so each consumer gets its own wrapper object.
		factory { BirthdayDialogPrefRepository(get(), get()) } bind IBirthdayDialogPrefRepository::class
		factory { DongsenPrefRepository(get()) } bind IDongsenPrefRepository::class
		factory { FontSizeScalePrefRepository(get(), get()) } bind IFontSizeScalePrefRepository::class
		factory { InvitePrefRepository(get()) } bind IInvitePrefRepository::class
		factory { NewsWidgetPrefRepository(get()) } bind INewsWidgetPrefRepository::class
		factory { RewardPrefRepository(get()) } bind IRewardPrefRepository::class
		factory { VideoPlayerPrefRepository(get()) } bind IVideoPlayerPrefRepository::class
		factory { VoiceNewsPrefRepository(get()) } bind IVoiceNewsPrefRepository::class
		// FansTaskMonitor is a factory, so every consumer of IFansTaskMonitor gets its own
		// monitor; any state it holds is not shared.
		factory { FansTaskMonitor(get(), get(), get(), get()) } bind IFansTaskMonitor::class
		// These view models are plain factories. Every request builds a new one from container
		// dependencies, and the container keeps no reference to it.
		factory { new(::BarcodeViewModel) }
		factory { new(::BaseActivityViewModel) }
		factory { new(::BookmarkViewModel) }
		factory { new(::CacheFileViewModel) }
		factory { new(::ChannelFrameViewModel) }
		factory { new(::ChannelViewModel) }
		factory { new(::CheckPrizeViewModel) }
		factory { new(::CommentViewModel) }
		factory { new(::CoverAdViewModel) }
		factory { new(::CoverageViewModel) }
		factory { new(::EditorsChoiceMediaViewModel) }
		factory { new(::FansNewsViewModel) }
		factory { new(::FansViewModel) }
		factory { new(::FavoriteChannelViewModel) }
		factory { new(::FeatureTutorialViewModel) }
		factory { new(::FollowingProgramListViewModel) }
		factory { new(::FontSizeScaleViewModel) }
		factory { new(::GenericSettingsViewModel) }
		factory { new(::GuestNewsReadViewModel) }
		factory { new(::HaveReadViewModel) }
		factory { new(::InviteCodeViewModel) }
		factory { new(::LeaderboardViewModel) }
		factory { new(::LiveContentListViewModel) }
		factory { new(::LiveListViewModel) }
		factory { new(::MemberFindPasswordViewModel) }
		factory { new(::MetadataViewModel) }
		factory { new(::NaviWebViewModel) }
		factory { new(::NewsContentPagerViewModel) }
		factory { new(::ProfileViewModel) }
		factory { new(::ProgramInfoViewModel) }
		factory { new(::PushChannelViewModel) }
		// Every constructor argument here comes from p0, the parameters passed at the injection
		// call, and never from the container. A caller must therefore pass all eight values
		// itself, and resolving this type with no parameters fails at the first p0.get().
		factory { p0 -> SearchListViewModel(p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get()) }
		factory { p0 -> SearchPagerViewModel(p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get()) }
		factory { p0 -> SingleChannelViewModel(p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get()) }
		factory { p0 -> SubcategoryViewModel(p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get()) }
		factory { p0 -> TagVideoListViewModel(p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get()) }
		factory { p0 -> TarotChannelViewModel(p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get()) }
		// Like SearchListViewModel, this one reads all eleven arguments from the caller's
		// parameters and none from the container. The values passed must match the constructor's
		// parameter types.
		factory { p0 -> TvNewsViewModel(p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get()) }
		factory { p0 -> VideoContentListViewModel(p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get()) }
		// All twelve arguments come from the injection parameters, not from other definitions in
		// this module. Adding a constructor parameter means every caller must pass one more value.
		factory { p0 -> VideoFrameViewModel(p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get()) }
		factory { p0 -> VideoNewsViewModel(p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get()) }
		// Even this two-argument view model takes both values from the caller's parameters rather
		// than from the container.
		factory { p0 -> VideoTutorialViewModel(p0.get(), p0.get()) }
		// All twelve arguments come from the caller's parameters, as with VideoFrameViewModel. A
		// definition in this module cannot supply any of them.
		factory { p0 -> VoiceNewsViewModel(p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get(), p0.get()) }
		// These singles sit after many factories but are still created lazily on first request.
		// Every consumer, including each new view model instance, shares the same FansTaskModel
		// for the container's lifetime.
		single { FansTaskModel(get(), get()) } bind IFansTaskModel::class
		// This is one shared MemberPointTaskModel. The dependencies it gets on first creation are
		// the ones it keeps.
		single { MemberPointTaskModel(get(), get(), get(), get()) } bind IMemberPointTaskModel::class
		// This is one shared repository, resolved through IMoodApiRepository or MoodApiRepository.
		single { MoodApiRepository(get(), get(), get(), get()) } bind IMoodApiRepository::class
		// PointTaskRepository is shared by all consumers. The factories it received on first
		// creation stay with it.
		single { PointTaskRepository(get(), get(), get(), get()) } bind IPointTaskRepository::class
		// EtAppDataImpl is one shared instance, reachable as EtAppDataImpl and as IEtAppData.
		single { EtAppDataImpl(get(), get(), get()) } bind IEtAppData::class
		// FansTasksPrefRepository is a factory, so each consumer gets its own object. Only the
		// shared singles such as FansTaskModel keep one instance.
		factory { FansTasksPrefRepository(get()) } bind IFansTasksPrefRepository::class
		factory { BoBuTingApiModel(get()) } bind IBoBuTingApiModel::class
		factory { BookmarkApiModel(get()) } bind IBookmarkApiModel::class
		factory { CommentApiModel(get()) } bind ICommentApiModel::class
		factory { EntryApiModel(get()) } bind IEntryApiModel::class
		factory { HoroscopeApiModel(get(), get()) } bind IHoroscopeApiModel::class
		factory { InvoiceApiModel(get()) } bind IInvoiceApiModel::class
		factory { LeaderboardApiModel(get(), get()) } bind ILeaderboardApiModel::class
		factory { MemberXApiModel(get(), get(), get(), get()) } bind IMemberXApiModel::class
		factory { MemberXPointApiModel(get(), get(), get(), get()) } bind IMemberXPointApiModel::class
		factory { MoodApiModel(get(), get(), get(), get()) } bind IMoodApiModel::class
		factory { OtpApiModel(get(), get()) } bind IOtpApiModel::class
		factory { PhoneRegionApiModel(get(), get()) } bind IPhoneRegionApiModel::class
		factory { RealTimeApiModel(get()) } bind IRealTimeApiModel::class
		factory { TarotApiModel(get(), get()) } bind ITarotApiModel::class
		factory { VideoProgramApiModel(get()) } bind IVideoProgramApiModel::class
		factory { AutoAudioRepository(get(), get(), get()) } bind IAutoAudioRepository::class
		factory { CommentRepository(get(), get(), get(), get()) } bind ICommentRepository::class
		factory { HoroscopeChannelRepository(get(), get(), get(), get()) } bind IHoroscopeChannelRepository::class
		factory { HoroscopeRepository(get(), get(), get(), get()) } bind IHoroscopeRepository::class
		factory { LauncherRepository(get(), get(), get(), get()) } bind ILauncherRepository::class
		factory { MainPageRepository(get(), get(), get(), get()) } bind IMainPageRepository::class
		factory { MemberCenterRepository(get(), get(), get(), get()) } bind IMemberCenterRepository::class
		factory { MemberXRepository(get(), get(), get()) } bind IMemberXRepository::class
		factory { RegionCodeRepository(get(), get(), get(), get()) } bind IRegionCodeRepository::class
		factory { TarotRepository(get(), get(), get(), get()) } bind ITarotRepository::class
		factory { TopNewsMoodCountRepository(get(), get(), get(), get()) } bind ITopNewsMoodCountRepository::class
		factory { InvoicePrefRepository(get()) } bind IInvoicePrefRepository::class
		// TaskMonitor has no bind and is looked up only as TaskMonitor. It is a separate
		// definition from FansTaskMonitor.
		factory { TaskMonitor(get(), get(), get(), get()) }
		// The destructured p0 is the first injection parameter and must be an Activity. Only that
		// value comes from the caller; every get() after it is resolved from the container. A
		// caller that omits the Activity cannot build this view model.
		factory { (p0: android.app.Activity) -> CEventChannelViewModel(p0, get(), get(), get(), get(), get(), get(), get()) }
		factory { (p0: android.app.Activity) -> CommentPageViewModel(p0, get(), get(), get(), get(), get(), get(), get(), get()) }
		// Here the first parameter must be a FragmentActivity, not just any Activity. Passing a
		// plain Activity does not satisfy this constructor.
		factory { (p0: androidx.fragment.app.FragmentActivity) -> FansNewsPagerViewModel(p0, get(), get(), get(), get(), get(), get(), get(), get(), get()) }
		factory { (p0: android.app.Activity) -> HoroscopeChannelViewModel(p0, get(), get(), get(), get(), get(), get(), get()) }
		factory { (p0: android.app.Activity) -> InvoiceFrameViewModel(p0, get(), get(), get(), get(), get(), get(), get()) }
		factory { (p0: android.app.Activity) -> LauncherViewModel(p0, get(), get(), get(), get(), get(), get(), get(), get()) }
		factory { (p0: android.app.Activity) -> LiveFrameViewModel(p0, get(), get(), get(), get(), get(), get(), get()) }
		// Only the FragmentActivity comes from the caller; all the get() calls after it resolve
		// through the container by parameter type. Each of those types must have a definition
		// loaded somewhere, or creation fails when the view model is requested.
		factory { (p0: androidx.fragment.app.FragmentActivity) -> MainPageViewModel(p0, get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
		// The first injection parameter is a String, not an Activity, so callers must pass that
		// String first. The other arguments come from the container.
		factory { (p0: String) -> MemberCenterViewModel(p0, get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
		factory { (p0: android.app.Activity) -> NewsChannelPagerViewModel(p0, get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
		// This has the longest dependency list in the module. Every get() must find a definition
		// for its parameter type when the view model is created, not when the module loads.
		factory { (p0: androidx.fragment.app.FragmentActivity) -> NewsContentViewModel(p0, get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
		factory { (p0: androidx.fragment.app.FragmentActivity) -> NewsPagerViewModel(p0, get(), get(), get(), get()) }
		factory { (p0: androidx.fragment.app.FragmentActivity) -> RewardViewModel(p0, get(), get(), get(), get(), get(), get(), get(), get(), get()) }
		factory { (p0: androidx.fragment.app.FragmentActivity) -> TaskListViewModel(p0, get(), get(), get(), get(), get(), get(), get(), get(), get()) }
		factory { (p0: androidx.fragment.app.FragmentActivity) -> VideoFollowingViewModel(p0, get(), get(), get(), get(), get(), get(), get(), get(), get()) }
		factory { (p0: android.app.Activity) -> VideoMoodViewModel(p0, get(), get(), get(), get(), get(), get(), get(), get(), get()) }
		factory { (p0: androidx.fragment.app.FragmentActivity) -> WidgetViewModel(p0, get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
	}
}
