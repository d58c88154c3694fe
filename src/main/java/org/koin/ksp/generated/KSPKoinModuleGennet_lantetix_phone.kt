/*
 * Declares the app's dependency graph for Koin. One top-level function builds a module holding the
 * repositories, api models, cached models, preference stores, monitors and view models. Two
 * extension functions build the modules for EtDaoModule and EtRetrofitModule. Nothing is
 * constructed while a module is built; each lambda runs only when Koin resolves its type, once per
 * container for a single and on every request for a factory. Arguments come either from the
 * parameters the requester passes (params.get(), params.getOrNull()) or from the container (get(),
 * new()), so a container-resolved type has to be defined in some loaded module before the first
 * request that needs it. bind and binds let one definition answer requests for an interface as
 * well as for its own class.
 */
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
import net.lantetix.phone.app.view.activity.BaseActivity
import net.lantetix.phone.utils.AudioPlayerWrapper
import net.lantetix.phone.utils.IAudioPlayerWrapper

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import net.lantetix.phone.app.model.repository.models.INewsMoodCachedModel
import net.lantetix.phone.app.model.repository.models.impl.NewsMoodCachedModel
import net.lantetix.phone.common.etprovider.EtConnectivityState
import net.lantetix.phone.common.etprovider.EtPetMemberImpl
import net.lantetix.phone.common.etprovider.IEtConnectivityState
import net.lantetix.phone.common.etprovider.IEtPetMember
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberRegisterViewModel
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.common.etprovider.EtDaoModule
import net.lantetix.phone.module.retrofit.EtRetrofitModule
import net.lantetix.phone.module.retrofit.api.ICommentRetrofitApi
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import net.lantetix.phone.module.retrofit.api.IPetRetrofitApi
import net.lantetix.phone.app.model.repository.models.IChatroomMessageModel
import net.lantetix.phone.app.model.repository.models.impl.ChatroomMessageModel
import net.lantetix.phone.module.analytics.ga4.helper.Ga4FeatureTutorialHelper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4LiveHelper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4CampaignHelper
import net.lantetix.phone.module.analytics.ga4.helper.Ga4FindEmailPasswordHelper
import net.lantetix.phone.app.model.repository.api.IPetApiModel
import net.lantetix.phone.app.model.repository.api.IPetMemberApiModel
import net.lantetix.phone.app.model.repository.api.IPetMemberPointApiModel
import net.lantetix.phone.app.model.repository.api.IPetOtpApiModel
import net.lantetix.phone.app.model.repository.api.IPetPointTaskApiModel
import net.lantetix.phone.app.model.repository.api.PetApiModel
import net.lantetix.phone.app.model.repository.api.PetMemberApiModel
import net.lantetix.phone.app.model.repository.api.PetMemberPointApiModel
import net.lantetix.phone.app.model.repository.api.PetOtpApiModel
import net.lantetix.phone.app.model.repository.api.PetPointTaskApiModel
import net.lantetix.phone.app.model.repository.models.impl.PetMemberPointTaskModel
import net.lantetix.phone.app.model.repository.models.impl.PetMemberTaskStorage
import net.lantetix.phone.app.model.repository.repositories.IPetMemberRepository
import net.lantetix.phone.app.model.repository.repositories.IPetPointTaskRepository
import net.lantetix.phone.app.model.repository.repositories.impl.PetMemberRepository
import net.lantetix.phone.app.model.repository.repositories.impl.PetPointTaskRepository
import net.lantetix.phone.app.view.viewmodel.IRewardViewModel
import net.lantetix.phone.app.view.viewmodel.impl.FavoriteVideoTypeViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberInfoViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberLoginViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberPasswordResetViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberPhoneInputViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberPhoneVerificationViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberCenterViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberLoginViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberMergeAccountViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetMemberProfileViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetPasswordResetViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetPhoneInputViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetPhoneVerificationViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetPointTaskListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PetRewardViewModel
import net.lantetix.phone.app.view.viewmodel.impl.PointTaskListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.ScalableFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoPlayerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VoiceNewsAlarmViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VoiceNewsListViewModel
import net.lantetix.phone.module.EtDateTimeFormatter
import net.lantetix.phone.module.PetMemberTaskMonitor
import net.lantetix.phone.utils.datetime.DateTimeFormatPattern
import org.koin.core.module.Module
import org.koin.core.module.dsl.new
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * Exposes the definitions below through the KSPKoinModule receiver, which is never read. Each call
 * runs module { } again, so two calls return two Module objects that hold the same definitions.
 */
public fun KSPKoinModule.getModule(): Module = getNet_lantetix_phone_KSPKoinModule()

/**
 * Only registers definitions. Their order here does not decide when objects are created; a
 * definition whose constructor resolves others with get() creates those at the moment it is first
 * resolved itself.
 */
public fun getNet_lantetix_phone_KSPKoinModule(): Module {
    return module {
		// Shared audio repository with no dependencies. The first request creates it, and every
		// later request for AudioRepository or IAudioRepository returns that same object for the
		// lifetime of the container.
		single { AudioRepository() } bind IAudioRepository::class
		// A single that reads caller parameters: only the parameters of the request that first
		// creates it reach the constructor, and later requests get the existing instance while
		// their parameters are ignored. For example, if one screen first asks with value a and
		// another later with b, both hold the repository built with a. A first request without a
		// value of the needed type throws.
		single { params -> FbCommentRepository(params.get()) } bind IFbCommentRepository::class
		// The argument comes from the container by the constructor's parameter type, not from
		// caller parameters. That type must therefore be defined in a loaded module before
		// IEtDmpClient is first requested.
		single { EtDmpClientImpl(get()) } bind IEtDmpClient::class
		// Same pattern as the DMP client: one member instance per container, built from a
		// container-resolved argument. Every holder of IEtMemberX shares that one object.
		single { EtMemberXImpl(get()) } bind IEtMemberX::class
		// One preference store for the whole container. The two unbound singles below call into
		// this instance, so they can only be built once IEtPreference itself can be built.
		single { EtPreference(get()) } bind IEtPreference::class
		// Registered under IEtStringRes, an interface from the common module, so code there can
		// obtain string resources by that interface alone.
		single { EtStringRes(get()) } bind IEtStringRes::class
		// The pre-roll ad preference is the one EtPreference holds.
		single { get<IEtPreference>().preRollAd() }
		// The push channels' preference is the one EtPreference holds (PushChannelViewModel).
		single { get<IEtPreference>().push() }
		// Chatroom keywords come as the only injection parameter (ChatroomMainView).
		factory { params -> ChatroomMessageModel("ChatroomMessageModel", params.get<ArrayList<String>>().toTypedArray()) } bind IChatroomMessageModel::class
		// The analytics helpers are factories: each request gets a new helper, so anything a
		// helper keeps stays with the code that asked for it. None is shared through the
		// container.
		factory { Ga4FeatureTutorialHelper() }
		factory { Ga4LiveHelper() }
		factory { Ga4CampaignHelper() }
		factory { Ga4FindEmailPasswordHelper() }
		// Built with no arguments and kept as a single, so every requester of IEtVoiceNewsSettings
		// works on the same object.
		single { EtVoiceNewsSettingsImpl() } bind IEtVoiceNewsSettings::class
		// One network monitor for the container, with its argument resolved from the container.
		// All INetworkMonitor requests return the same instance.
		single { NetworkMonitor(get()) } bind INetworkMonitor::class
		// Kept as a single, so the whole container uses one service connection. A later request
		// never rebuilds it, even if its container-resolved argument would now resolve to
		// something else.
		single { AudioServiceConnection(get()) } bind IAudioServiceConnection::class
		// Single with no dependencies: all requesters of IVoiceNewsTimer share one instance.
		single { VoiceNewsTimer() } bind IVoiceNewsTimer::class
		// One wrapper per activity: BaseActivity passes itself; the page decides whether it shows the
		// audio player.
		factory { params -> params.get<BaseActivity>().let { AudioPlayerWrapper(it, it.supportAudioPlayer()) } } bind IAudioPlayerWrapper::class
		// From here the api models are factories that take their one constructor argument from the
		// caller's parameters. Requesting one without passing a value of the needed type throws
		// instead of building it.
		factory { params -> AdApiModel(params.get()) } bind IAdApiModel::class
		factory { params -> ChatroomApiModel(params.get()) } bind IChatroomApiModel::class
		factory { params -> CommonApiModel(params.get()) } bind ICommonApiModel::class
		factory { params -> CoverageApiModel(params.get()) } bind ICoverageApiModel::class
		factory { params -> DmpApiModel(params.get()) } bind IDmpApiModel::class
		factory { params -> DongsenApiModel(params.get()) } bind IDongsenApiModel::class
		factory { params -> FansApiModel(params.get()) } bind IFansApiModel::class
		// The one api model here whose parameter may be left out. getOrNull returns null when the
		// caller passed no value of the needed type, and the elvis then supplies an empty string.
		// A request with no parameters therefore still calls the constructor instead of throwing.
		factory { params -> HitPvApiModel(params.getOrNull() ?: "") } bind IHitPvApiModel::class
		factory { params -> MemberCenterApiModel(params.get()) } bind IMemberCenterApiModel::class
		factory { params -> NaviApiModel(params.get()) } bind INaviApiModel::class
		factory { params -> NewsApiModel(params.get()) } bind INewsApiModel::class
		factory { params -> PermissionApiModel(params.get()) } bind IPermissionApiModel::class
		factory { params -> PodcastApiModel(params.get()) } bind IPodcastApiModel::class
		factory { params -> PointItemApiModel(params.get()) } bind IPointItemApiModel::class
		factory { params -> PointTaskApiModel(params.get()) } bind IPointTaskApiModel::class
		factory { params -> PushApiModel(params.get()) } bind IPushApiModel::class
		factory { params -> SearchApiModel(params.get()) } bind ISearchApiModel::class
		factory { params -> WeatherApiModel(params.get()) } bind IWeatherApiModel::class
		// Follows the api model pattern, one required caller parameter, and answers requests for
		// ILauncherScreenRepository as well as its class.
		factory { params -> LauncherScreenRepository(params.get()) } bind ILauncherScreenRepository::class
		// new() calls the EmptyWeatherControl constructor with a get() for each of its parameters,
		// so every argument comes from the container and caller parameters are not read. It has no
		// bind, so it is found only by its own class.
		factory { new(::EmptyWeatherControl) }
		// The models below mostly take their arguments from caller parameters, one per constructor
		// parameter. A requester has to pass a value for each required one.
		factory { params -> AdCoverModel(params.get()) } bind IAdCoverModel::class
		factory { params -> AddressModel(params.get()) } bind IAddressModel::class
		factory { params -> BookmarkModel(params.get()) } bind IBookmarkModel::class
		// No arguments. Being a factory, each requester gets its own instance, so cached entries
		// are not shared through the container.
		factory { CommentCacheModel() } bind ICommentCacheModel::class
		factory { params -> DayPeriodModel(params.get()) } bind IDayPeriodModel::class
		factory { params -> DiffUtilModel(params.get()) } bind IDiffUtilModel::class
		factory { params -> EtDataSortModel(params.get()) } bind IEtDataSortModel::class
		factory { params -> EtPrerollAdModel(params.get()) } bind IEtPrerollAdModel::class
		factory { params -> NewsDataHashMapCache(params.get()) } bind IHashMapCacheModel::class
		factory { params -> NewsKindHashMapCache(params.get()) } bind IHashMapCacheModel::class
		// No arguments; a new instance on every request for IHavePlayedModel.
		factory { HavePlayedModel() } bind IHavePlayedModel::class
		// No bind, so HaveReadIdModel is found only by its own class; a new instance per request.
		factory { HaveReadIdModel() }
		factory { MemberTaskStorage() } bind IMemberTaskStorage::class
		// Same as HaveReadIdModel: no arguments, no bind, a new instance per request.
		factory { MultiHaveReadIdModel() }
		// Both constructor arguments come from the caller's parameters, so the requester passes
		// two values. Leaving out either one throws.
		factory { params -> NotificationModel(params.get(), params.get()) } bind INotificationModel::class
		// No arguments; each request for ITaskXModel builds a new model.
		factory { TaskXModel() } bind ITaskXModel::class
		factory { VideoMoodCachedModel() } bind IVideoMoodCachedModel::class
		// One required caller parameter. The class is named with an Impl suffix but is requested
		// through IVideoPrerollAdModel like the others.
		factory { params -> VideoPrerollAdModelImpl(params.get()) } bind IVideoPrerollAdModel::class
		// Two required caller parameters, both passed by the requester.
		factory { params -> VideoThumbInfoModel(params.get(), params.get()) } bind IVideoThumbInfoModel::class
		factory { params -> WeatherModel(params.get()) } bind IWeatherModel::class
		// Takes a caller parameter and has no bind, unlike EmptyWeatherControl above, whose
		// arguments all come from the container. Each is requested by its own class.
		factory { params -> WeatherControl(params.get()) }
		// Three required caller parameters. A requester that passes only two throws instead of
		// getting a model.
		factory { params -> WeatherUiModel(params.get(), params.get(), params.get()) } bind IWeatherUiModel::class
		// Repositories follow the same factory pattern: one new object per request, with arguments
		// mostly from the caller's parameters.
		factory { params -> AdVideoRepository(params.get()) } bind IAdVideoRepository::class
		factory { params -> AddressRepository(params.get()) } bind IAddressRepository::class
		// No arguments; a new repository per request.
		factory { AdultStateRepository() } bind IAdultStateRepository::class
		factory { params -> AppWidgetRepository(params.get()) } bind IAppWidgetRepository::class
		factory { params -> BookmarkRepository(params.get()) } bind IBookmarkRepository::class
		factory { params -> CEventChannelRepository(params.get()) } bind ICEventChannelRepository::class
		// Five caller parameters, the fourth read with getOrNull. A caller that passes no value of
		// that fourth type gets null in that position, while leaving out any of the other four
		// makes the request throw. There is no bind, so it is requested by ChannelRepository
		// itself.
		factory { params -> ChannelRepository(params.get(), params.get(), params.get(), params.getOrNull(), params.get()) }
		factory { params -> CoverAdRepository(params.get()) } bind ICoverAdRepository::class
		factory { params -> CoverageRepository(params.get()) } bind ICoverageRepository::class
		// The first two arguments are required caller parameters and the last two are optional. A
		// requester passing only the first two values gets a repository with null in both optional
		// positions.
		factory { params -> ExtraDataRepository(params.get(), params.get(), params.getOrNull(), params.getOrNull()) } bind IExtraDataRepository::class
		// No arguments; a new pager repository per request.
		factory { FansNewsPagerRepository() } bind IFansNewsPagerRepository::class
		// Five required caller parameters and no bind: it is requested by its own class, and
		// leaving out any value throws.
		factory { params -> FansNewsRepository(params.get(), params.get(), params.get(), params.get(), params.get()) }
		factory { params -> LiveListRepository(params.get()) } bind ILiveListRepository::class
		factory { params -> LiveProgramRepository(params.get()) } bind ILiveProgramRepository::class
		factory { params -> LiveReminderRepository(params.get()) } bind ILiveReminderRepository::class
		// Three required caller parameters; no bind, so it is found by its own class.
		factory { params -> NewsPagerRepository(params.get(), params.get(), params.get()) }
		factory { params -> NoAdRepository(params.get()) } bind INoAdRepository::class
		// Five required caller parameters; the same definition answers IPagingVideoListRepository
		// requests.
		factory { params -> PagingVideoListRepository(params.get(), params.get(), params.get(), params.get(), params.get()) } bind IPagingVideoListRepository::class
		factory { params -> ProfileRepository(params.get()) } bind IProfileRepository::class
		// Same shape as ChannelRepository: five caller parameters with only the fourth optional,
		// and no bind.
		factory { params -> RecNewsListRepository(params.get(), params.get(), params.get(), params.getOrNull(), params.get()) }
		// Four required caller parameters, no bind.
		factory { params -> RecNewsPagerRepository(params.get(), params.get(), params.get(), params.get()) }
		factory { params -> SearchListRepository(params.get(), params.get()) } bind ISearchListRepository::class
		// The largest argument list among the repositories: six required caller parameters, all
		// supplied by the requester.
		factory { params -> SingleChannelRepository(params.get(), params.get(), params.get(), params.get(), params.get(), params.get()) } bind ISingleChannelRepository::class
		factory { params -> VideoContentListRepository(params.get(), params.get(), params.get()) } bind IVideoContentListRepository::class
		factory { params -> VideoNewsRepository(params.get()) } bind IVideoNewsRepository::class
		factory { params -> VideoThumbRepository(params.get(), params.get()) } bind IVideoThumbRepository::class
		// Six caller parameters, the second and the sixth optional. A caller passing only the four
		// required values gets null in those two positions instead of an exception.
		factory { params -> WeatherRepository(params.get(), params.getOrNull(), params.get(), params.get(), params.get(), params.getOrNull()) } bind IWeatherRepository::class
		// The preference repositories are factories whose argument is resolved from the container.
		// Each request builds a new repository object, while the argument comes from whichever
		// definition provides its type.
		factory { BirthdayDialogPrefRepository(get()) } bind IBirthdayDialogPrefRepository::class
		factory { DongsenPrefRepository(get()) } bind IDongsenPrefRepository::class
		factory { FontSizeScalePrefRepository(get()) } bind IFontSizeScalePrefRepository::class
		factory { InvitePrefRepository(get()) } bind IInvitePrefRepository::class
		factory { NewsWidgetPrefRepository(get()) } bind INewsWidgetPrefRepository::class
		factory { RewardPrefRepository(get()) } bind IRewardPrefRepository::class
		factory { VideoPlayerPrefRepository(get()) } bind IVideoPlayerPrefRepository::class
		// Last of the preference repositories in this group. Same rule as above: a new object per
		// request, argument from the container.
		factory { VoiceNewsPrefRepository(get()) } bind IVoiceNewsPrefRepository::class
		// A new fans task monitor per request, built from one caller parameter. Unlike
		// IFansTaskModel further down, which is a single, a monitor is never shared through the
		// container.
		factory { params -> FansTaskMonitor(params.get()) } bind IFansTaskMonitor::class
		// View models created with new() get every constructor argument from the container. Those
		// written with params take their arguments from the requester instead. Every view model
		// definition in this module is a factory, so each request makes a new view model.
		factory { new(::BarcodeViewModel) }
		factory { new(::BaseActivityViewModel) }
		// One required caller parameter.
		factory { params -> BookmarkViewModel(params.get()) }
		// No arguments at all; nothing is resolved.
		factory { CacheFileViewModel() }
		factory { new(::ChannelFrameViewModel) }
		// Two required caller parameters.
		factory { params -> ChannelViewModel(params.get(), params.get()) }
		factory { new(::CheckPrizeViewModel) }
		// Four required caller parameters. Leaving out any of them throws.
		factory { params -> CommentViewModel(params.get(), params.get(), params.get(), params.get()) }
		factory { params -> CoverAdViewModel(params.get()) }
		factory { params -> CoverageViewModel(params.get()) }
		// Two required caller parameters.
		factory { params -> EditorsChoiceMediaViewModel(params.get(), params.get()) }
		factory { params -> FansNewsViewModel(params.get()) }
		factory { new(::FansViewModel) }
		factory { new(::FavoriteChannelViewModel) }
		factory { new(::FeatureTutorialViewModel) }
		factory { new(::FollowingProgramListViewModel) }
		factory { new(::FontSizeScaleViewModel) }
		// One required caller parameter.
		factory { params -> GenericSettingsViewModel(params.get()) }
		factory { new(::GuestNewsReadViewModel) }
		factory { HaveReadViewModel() }
		factory { new(::InviteCodeViewModel) }
		factory { new(::LeaderboardViewModel) }
		// The second argument is optional: without a matching caller value the constructor
		// receives null there.
		factory { params -> LiveContentListViewModel(params.get(), params.getOrNull()) }
		factory { new(::LiveListViewModel) }
		factory { new(::MemberFindPasswordViewModel) }
		// One required caller parameter.
		factory { params -> MetadataViewModel(params.get()) }
		factory { new(::NaviWebViewModel) }
		factory { new(::NewsContentPagerViewModel) }
		factory { new(::ProfileViewModel) }
		// One required caller parameter.
		factory { params -> ProgramInfoViewModel(params.get()) }
		factory { new(::PushChannelViewModel) }
		factory { params -> SearchListViewModel(params.get()) }
		factory { params -> SearchPagerViewModel() }
		// Two required caller parameters.
		factory { params -> SingleChannelViewModel(params.get(), params.get()) }
		factory { params -> SubcategoryViewModel() }
		factory { params -> TagVideoListViewModel(params.get()) }
		factory { params -> TarotChannelViewModel(params.get()) }
		factory { params -> TvNewsViewModel() }
		// Same shape as LiveContentListViewModel: one required caller parameter and one optional
		// one that becomes null when absent.
		factory { params -> VideoContentListViewModel(params.get(), params.getOrNull()) }
		factory { params -> VideoFrameViewModel() }
		// Three required caller parameters.
		factory { params -> VideoNewsViewModel(params.get(), params.get(), params.get()) }
		factory { params -> VideoTutorialViewModel() }
		factory { params -> VoiceNewsViewModel() }
		// Singles resume here. One fans task model exists per container, so every requester of
		// IFansTaskModel works on the same object, while the fans task monitors above are built
		// anew each time.
		single { FansTaskModel() } bind IFansTaskModel::class
		// Both arguments are resolved from the container when this single is first requested. If
		// either type is not defined, that request throws and no instance is kept.
		single { MemberPointTaskModel(get(), get()) } bind IMemberPointTaskModel::class
		// Another single that reads caller parameters. The parameter of the request that first
		// creates it is used, and those of later requests are ignored.
		single { params -> MoodApiRepository(params.get()) } bind IMoodApiRepository::class
		// Shared point task repository with no arguments; one per container.
		single { PointTaskRepository() } bind IPointTaskRepository::class
		// One app data object per container, built from a container-resolved argument.
		single { EtAppDataImpl(get()) } bind IEtAppData::class
		// Follows the preference repository pattern, a factory with a container-resolved argument,
		// although it lives in the datastore package.
		factory { FansTasksPrefRepository(get()) } bind IFansTasksPrefRepository::class
		// Second group of api models, same pattern as the first: one required caller parameter
		// each, and a new object per request.
		factory { params -> BoBuTingApiModel(params.get()) } bind IBoBuTingApiModel::class
		factory { params -> BookmarkApiModel(params.get()) } bind IBookmarkApiModel::class
		factory { params -> CommentApiModel(params.get()) } bind ICommentApiModel::class
		factory { params -> EntryApiModel(params.get()) } bind IEntryApiModel::class
		factory { params -> HoroscopeApiModel(params.get()) } bind IHoroscopeApiModel::class
		factory { params -> InvoiceApiModel(params.get()) } bind IInvoiceApiModel::class
		factory { params -> LeaderboardApiModel(params.get()) } bind ILeaderboardApiModel::class
		factory { params -> MemberXApiModel(params.get()) } bind IMemberXApiModel::class
		factory { params -> MemberXPointApiModel(params.get()) } bind IMemberXPointApiModel::class
		factory { params -> MoodApiModel(params.get()) } bind IMoodApiModel::class
		factory { params -> OtpApiModel(params.get()) } bind IOtpApiModel::class
		factory { params -> PhoneRegionApiModel(params.get()) } bind IPhoneRegionApiModel::class
		factory { params -> RealTimeApiModel(params.get()) } bind IRealTimeApiModel::class
		factory { params -> TarotApiModel(params.get()) } bind ITarotApiModel::class
		factory { params -> VideoProgramApiModel(params.get()) } bind IVideoProgramApiModel::class
		// Repositories again: one new object per request, with arguments from the caller's
		// parameters.
		factory { params -> AutoAudioRepository(params.get()) } bind IAutoAudioRepository::class
		// Four required caller parameters.
		factory { params -> CommentRepository(params.get(), params.get(), params.get(), params.get()) } bind ICommentRepository::class
		// Five required caller parameters.
		factory { params -> HoroscopeChannelRepository(params.get(), params.get(), params.get(), params.get(), params.get()) } bind IHoroscopeChannelRepository::class
		// The second argument is optional and becomes null when the caller passes no value of its
		// type.
		factory { params -> HoroscopeRepository(params.get(), params.getOrNull()) } bind IHoroscopeRepository::class
		factory { params -> LauncherRepository(params.get()) } bind ILauncherRepository::class
		factory { params -> MainPageRepository(params.get()) } bind IMainPageRepository::class
		factory { params -> MemberCenterRepository(params.get()) } bind IMemberCenterRepository::class
		factory { params -> MemberXRepository(params.get()) } bind IMemberXRepository::class
		factory { params -> RegionCodeRepository(params.get()) } bind IRegionCodeRepository::class
		// Four required caller parameters.
		factory { params -> TarotRepository(params.get(), params.get(), params.get(), params.get()) } bind ITarotRepository::class
		// No arguments; a new repository per request.
		factory { TopNewsMoodCountRepository() } bind ITopNewsMoodCountRepository::class
		// Same pattern as the other preference repositories: a factory with a container-resolved
		// argument.
		factory { InvoicePrefRepository(get()) } bind IInvoicePrefRepository::class
		// A new task monitor per request, from one caller parameter, answering ITaskMonitor. This
		// is distinct from the IFansTaskMonitor definition above.
		factory { params -> TaskMonitor(params.get()) } bind ITaskMonitor::class
		// One required caller parameter.
		factory { params -> CEventChannelViewModel(params.get()) }
		// Two required caller parameters.
		factory { params -> CommentPageViewModel(params.get(), params.get()) }
		factory { params -> FansNewsPagerViewModel(params.get()) }
		// Two required caller parameters.
		factory { params -> HoroscopeChannelViewModel(params.get(), params.get()) }
		factory { new(::InvoiceFrameViewModel) }
		// The second argument is optional and is null when absent.
		factory { params -> LauncherViewModel(params.get(), params.getOrNull()) }
		factory { new(::LiveFrameViewModel) }
		factory { new(::MainPageViewModel) }
		// Two required caller parameters.
		factory { params -> MemberCenterViewModel(params.get(), params.get()) }
		factory { new(::NewsChannelPagerViewModel) }
		// Two required caller parameters.
		factory { params -> NewsContentViewModel(params.get(), params.get()) }
		// Three required caller parameters.
		factory { params -> NewsPagerViewModel(params.get(), params.get(), params.get()) }
		// The only view model here that also has a bind, so callers can request it as
		// IRewardViewModel. It takes no arguments.
		factory { RewardViewModel() } bind IRewardViewModel::class
		// Four required caller parameters; leaving out any one throws.
		factory { params -> TaskListViewModel(params.get(), params.get(), params.get(), params.get()) }
		factory { new(::VideoFollowingViewModel) }
		factory { new(::VideoMoodViewModel) }
		// Four required caller parameters.
		factory { params -> WidgetViewModel(params.get(), params.get(), params.get(), params.get()) }
		// Date texts of the car audio browse tree.
		factory { EtDateTimeFormatter(DateTimeFormatPattern.DatePattern1) }
		// Every constructor argument is resolved from the container through new().
		factory { new(::FavoriteVideoTypeViewModel) }
		// Member login flow: each view model takes the arguments of its fragment.
		factory { params -> MemberInfoViewModel(params.get()) }
		factory { params -> MemberLoginViewModel(params.get()) }
		factory { params -> MemberPasswordResetViewModel(params.get()) }
		// Mixed sources: the first argument is resolved from the container and the second from the
		// caller's parameters. The requester therefore passes only one value.
		factory { params -> MemberPhoneInputViewModel(get(), params.get()) }
		factory { params -> MemberPhoneVerificationViewModel(params.get()) }
		// The pet member view models created with new() take all their arguments from the
		// container and read no caller parameters.
		factory { new(::PetMemberCenterViewModel) }
		factory { new(::PetMemberLoginViewModel) }
		factory { new(::PetMemberMergeAccountViewModel) }
		factory { new(::PetMemberProfileViewModel) }
		factory { new(::PetPasswordResetViewModel) }
		factory { new(::PetPhoneInputViewModel) }
		factory { new(::PetPhoneVerificationViewModel) }
		// Unlike the pet screens around it, this view model takes one required caller parameter.
		factory { params -> PetPointTaskListViewModel(params.get()) }
		factory { new(::PetRewardViewModel) }
		// Three required caller parameters.
		factory { params -> PointTaskListViewModel(params.get(), params.get(), params.get()) }
		factory { new(::ScalableFrameViewModel) }
		factory { new(::VideoPlayerViewModel) }
		factory { new(::VoiceNewsAlarmViewModel) }
		factory { new(::VoiceNewsListViewModel) }
		// Pet partner member: the member itself is one shared instance, the api models and
		// repositories take the caller's log tag.
		single { EtPetMemberImpl(get()) } bind IEtPetMember::class
		// No arguments; a new view model per request.
		factory { PetMemberRegisterViewModel() }
		// One required caller parameter, as with the other api models; a new object per request.
		factory { params -> PetApiModel(params.get()) } bind IPetApiModel::class
		factory { params -> PetMemberApiModel(params.get()) } bind IPetMemberApiModel::class
		factory { params -> PetMemberPointApiModel(params.get()) } bind IPetMemberPointApiModel::class
		// No interface binding, so it is looked up by its own class, as the pet task monitor below
		// does. As a single, it is created once per container.
		single { PetMemberPointTaskModel() }
		// One required caller parameter; a new repository per request.
		factory { params -> PetMemberRepository(params.get()) } bind IPetMemberRepository::class
		// The pet task monitor reads the pet member and the shared pet point task model.
		factory { params -> PetMemberTaskMonitor(params.get(), get(), get<PetMemberPointTaskModel>()) }
		// Arguments come from the container through new(), with a new storage per request. Unlike
		// MemberTaskStorage, it has no interface binding.
		factory { new(::PetMemberTaskStorage) }
		// One required caller parameter.
		factory { params -> PetOtpApiModel(params.get()) } bind IPetOtpApiModel::class
		factory { params -> PetPointTaskApiModel(params.get()) } bind IPetPointTaskApiModel::class
		// No arguments; a new repository per request.
		factory { PetPointTaskRepository() } bind IPetPointTaskRepository::class
		// No arguments. Each request builds a new cache, so entries are not shared through the
		// container.
		factory { NewsMoodCachedModel() } bind INewsMoodCachedModel::class
		// One connectivity state per container, built from a container-resolved argument. Every
		// requester of IEtConnectivityState shares it.
		single { EtConnectivityState(get()) } bind IEtConnectivityState::class
		// The image loader follows the owner passed by the caller (fragment, activity, view or
		// context).
		factory { params ->
			when (val owner = params.get<Any>()) {
				is Fragment -> EtImageLoader.with(owner)
				is FragmentActivity -> EtImageLoader.with(owner)
				is View -> EtImageLoader.with(owner)
				else -> EtImageLoader.with(owner as Context)
			}
		}
	}
}

/**
 * Definitions of [EtDaoModule]: the database is one shared instance, each DAO is looked up from it
 * per request.
 */
public fun EtDaoModule.getModule(): Module {
    // Keeps the EtDaoModule receiver under its own name. Each definition lambda can then call its
    // methods explicitly, even though the innermost receivers inside module { } and the definition
    // lambdas are the Module and the resolving scope.
    val moduleInstance = this
    return module {
		// The database is a single: getInstance runs once per container, and its argument is
		// resolved from the container by the method's parameter type.
		single { moduleInstance.getInstance(get()) }
		// Each DAO definition is a factory, so every request calls the provider method again. The
		// argument get() resolves is typed by that method's parameter.
		factory { moduleInstance.listNewsDao(get()) }
		// Same pattern as listNewsDao: provider method called again on each request.
		factory { moduleInstance.listVideoDao(get()) }
		// Same pattern as listNewsDao.
		factory { moduleInstance.commentDao(get()) }
		factory { moduleInstance.haveReadDao(get()) }
		factory { moduleInstance.newsBookmarkDao(get()) }
		factory { moduleInstance.videoBookmarkDao(get()) }
		factory { moduleInstance.autoMediaDao(get()) }
		factory { moduleInstance.guestNewsReadDao(get()) }
		factory { moduleInstance.selectedVideoMoodDao(get()) }
		factory { moduleInstance.selectedNewsMoodDao(get()) }
		factory { moduleInstance.programBookmarkDao(get()) }
		// Last DAO definition, same pattern as the others: the method runs again on every request.
		factory { moduleInstance.liveReminderDao(get()) }
	}
}

/**
 * Definitions of [EtRetrofitModule]: one [IEtRetrofitApi], also reachable as [ICommentRetrofitApi],
 * and the [IPetRetrofitApi] built on the same Retrofit.
 */
public fun EtRetrofitModule.getModule(): Module = module {
		// One api object per container answers both IEtRetrofitApi and ICommentRetrofitApi
		// requests, so both resolve to the same instance. The factory method is called through the
		// EtRetrofitModule name rather than the receiver.
		single { EtRetrofitModule.getInstance(get()) } binds arrayOf(IEtRetrofitApi::class, ICommentRetrofitApi::class)
		// Shared Gson created once per container, with its argument resolved from the container.
		// It has no bind, so it is found by the type getGson returns.
		single { EtRetrofitModule.getGson(get()) }
		// A separate single with no bind, found by the type getPetInstance returns. It is created
		// once per container, on its first request.
		single { EtRetrofitModule.getPetInstance(get()) }
}
