package net.lantetix.module.utils.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlin.jvm.JvmStatic

/**
 * 記錄需要關注但不一定要馬上解決的 log。
 */
object EtNonFatalLog {

    /**
     * Only this method hands the exception object itself to Crashlytics; every other method here
     * passes a string, so no stack trace travels with it.
     */
    @JvmStatic
    fun logException(e: java.lang.Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }

    @JvmStatic
    fun log000_ThisIsTestingLog(msg: String) {
        logMessage(msg)
    }

    @JvmStatic
    fun log001_GetCookieManagerInstance(e: Throwable) {
        // Gives "[ET] <class name>: <message>". A null message prints as "null", e.g. "[ET]
        // java.io.IOException: null".
        logMessage("[ET] ${e.javaClass.name}: ${e.message}")
    }

    @JvmStatic
    fun log003_RxJavaPluginsErrorHandler(e: Throwable) {
        logMessage("[ET] ${e.javaClass.name}: ${e.message}")
    }

    @JvmStatic
    fun log005_WebViewLoadFail(e: Throwable) {
        logMessage("[ET] ${e.javaClass.name}: ${e.message}")
    }

    @JvmStatic
    fun log006_DmpNewsRecommendSupported(e: Throwable) {
        logMessage("[ET] ${e.javaClass.name}: ${e.message}")
    }

    @JvmStatic
    fun log007_VideoNoPlayUrlForYoutube(msg: String) {
        logMessage(msg)
    }

    @JvmStatic
    fun log008_VideoNoPlayUrlForFacebook(msg: String) {
        logMessage(msg)
    }

    @JvmStatic
    fun log009_VideoNoPlayUrlForLiveStream(msg: String) {
        logMessage(msg)
    }

    @JvmStatic
    fun log010_VideoNoPlayUrlForHinetCdn(msg: String) {
        logMessage(msg)
    }

    @JvmStatic
    fun log011_VideoNoPlayUrlForHinetLive(msg: String) {
        logMessage(msg)
    }

    @JvmStatic
    fun log012_VideoNoPlayUrlForHinetVod(msg: String) {
        logMessage(msg)
    }

    @JvmStatic
    fun log013_VideoNoPlayUrlForUnknown(msg: String) {
        logMessage(msg)
    }

    @JvmStatic
    fun log014_VideoNoUrlForYoutube(msg: String) {
        logMessage(msg)
    }

    @JvmStatic
    fun log015_VideoNoUrlForUnknown(msg: String) {
        logMessage(msg)
    }

    fun log020_MergeRewardedState(msg: String) {
        logMessage(msg)
    }

    fun log021_GetNotificationChannel(e: Throwable) {
        logMessage("[ET] ${e.javaClass.name}: ${e.message}")
    }

    fun log022_OnNewIntentAfterActivityStarted(msg: String) {
        logMessage(msg)
    }

    fun log023_InitCMRegistrar() {
        // Same text as log027 and log039, so the message alone cannot tell these call sites apart.
        logMessage("FCM service not available")
    }

    @JvmStatic
    fun log026_FinishUpdate(e: Throwable) {
        logMessage("[ET] ${e.javaClass.name}: ${e.message}")
    }

    @JvmStatic
    fun log027_FCMServiceNotAvailable() {
        logMessage("FCM service not available")
    }

    @JvmStatic
    fun log028_RemoveAllCookies(msg: String) {
        logMessage(msg)
    }

    fun log032_HoroscopeChannelLoginFail(msg: String) {
        logMessage(msg)
    }

    fun log034_SkipSameNotification(msg: String) {
        logMessage(msg)
    }

    fun log035_SendNotificationFail(msg: String) {
        logMessage(msg)
    }

    fun log036_UnknownNotificationType(msg: String) {
        logMessage(msg)
    }

    fun log037_InvoiceCountError(msg: String) {
        logMessage(msg)
    }

    fun log039_RefreshPushInfoFailed() {
        logMessage("FCM service not available")
    }

    fun log040_DatabaseExecuteSql(e: Throwable) {
        logMessage("[ET] ${e.javaClass.name}: ${e.message}")
    }

    fun log041_DatabaseUpdateBookmarkTableTimeUnit(e: Throwable) {
        logMessage("[ET] ${e.javaClass.name}: ${e.message}")
    }

    fun log042_DatabaseUpgradeBookmarkTable(e: Throwable) {
        logMessage("[ET] ${e.javaClass.name}: ${e.message}")
    }

    fun log043_PlayServicesNotAvailable(msg: String) {
        logMessage(msg)
    }

    @JvmStatic
    fun log031_RetrofitCallRunEnqueue(msg: String) {
        logMessage(msg)
    }

    fun log048_CreateWebViewFailed(e: Throwable) {
        logMessage("[ET] ${e.javaClass.name}: ${e.message}")
    }

    fun log049_BindEmptyViewHolder(msg: String) {
        logMessage(msg)
    }

    fun log050_IllegalContentType(msg: String) {
        logMessage(msg)
    }

    @JvmStatic
    fun log053_GetRegistrationId(e: Throwable) {
        logMessage("[ET] ${e.javaClass.name}: ${e.message}")
    }

    fun log054_EmptyWebUrl(msg: String) {
        logMessage(msg)
    }

    fun log055_ShowSchemeDoesNotImplement(msg: String) {
        logMessage(msg)
    }

    @JvmStatic
    fun log057_EmptyNotificationMessage(msg: String) {
        logMessage(msg)
    }

    @JvmStatic
    fun log058_NotificationError(e: Throwable) {
        logMessage("[ET] ${e.javaClass.name}: ${e.message}")
    }

    @JvmStatic
    fun log059_GetMediaDocumentUri(e: Throwable) {
        logMessage("[ET] ${e.javaClass.name}: ${e.message}")
    }

    @JvmStatic
    fun log060_GetDownloadDocumentUri(e: Throwable) {
        logMessage("[ET] ${e.javaClass.name}: ${e.message}")
    }

    @JvmStatic
    fun log061_ConvertDrawableToBitmapError(msg: String) {
        logMessage(msg)
    }

    fun log062_AppLaunchFailedCauseBySystem(cause: Throwable) {
        // The three log062 variants build identical text from the cause. Only the calling method
        // differs, and that is not part of the message.
        logMessage("[ET] ${cause.javaClass.name}: ${cause.message}")
    }

    fun log062_AppLaunchFailedCauseBySocket(cause: Throwable) {
        logMessage("[ET] ${cause.javaClass.name}: ${cause.message}")
    }

    fun log062_AppLaunchFailedCauseBySocketTimeout(cause: Throwable) {
        logMessage("[ET] ${cause.javaClass.name}: ${cause.message}")
    }

    fun log063_GetRegistrationIdOnBlockingThread(e: Throwable) {
        logMessage("[ET] ${e.javaClass.name}: ${e.message}")
    }

    @JvmStatic
    fun log064_GetRegistrationIdOnBlockingThread(msg: String) {
        logMessage(msg)
    }

    @JvmStatic
    fun log066_ParseDeepLinkUriFailed(msg: String) {
        logMessage(msg)
    }

    fun log067_PetMergeRewardedState(msg: String) {
        logMessage(msg)
    }

    fun log068_EmitResponseAfterCallCanceled(msg: String) {
        logMessage(msg)
    }

    fun log069_CannotOpenEtMallUrl(msg: String) {
        logMessage(msg)
    }

    fun log070_AppLaunchFailedCauseByNetwork(e: Throwable) {
        logMessage("[ET] ${e.javaClass.name}: ${e.message}")
    }

    fun log071_InvalidThirdPartyAdUrl(e: Throwable) {
        logMessage("[ET] ${e.javaClass.name}: ${e.message}")
    }

    fun log072_InvalidListAdUrl(e: Throwable) {
        logMessage("[ET] ${e.javaClass.name}: ${e.message}")
    }

    /**
     * Only the exception's class name and message are logged, so the cause chain is dropped.
     */
    fun log073_ViewPagerMultiTouchPointerIdOutOfRange(e: Throwable) {
        logMessage("[ET] ${e.javaClass.name}: ${e.message}")
    }

    fun log76_NewsWidgetRefresheInterval(e: Throwable) {
        logMessage("[ET] ${e.javaClass.name}: ${e.message}")
    }

    @JvmStatic
    fun log77_ImageHelperBitmapIsNull(e: Throwable) {
        logMessage("[ET] ${e.javaClass.name}: ${e.message}")
    }

    fun log078_InstallReferrerSecurityException(e: Throwable) {
        logMessage("[ET] ${e.javaClass.name}: ${e.message}")
    }

    fun log079_TaskRewardSuccess(e: Throwable) {
        logMessage("[ET] ${e.javaClass.name}: ${e.message}")
    }

    fun log080_TaskRewardFailed(e: Throwable) {
        logMessage("[ET] ${e.javaClass.name}: ${e.message}")
    }

    fun log081_RecordMultipleInstanceToUpdateAppData(msg: String) {
        logMessage(msg)
    }

    fun log082_RecordInstallReferrerUrl(msg: String) {
        logMessage(msg)
    }

    fun log083_AppLaunchIntentReferrerUrl(msg: String) {
        logMessage(msg)
    }

    fun log084_Ga4HelperArgsIsNull(msg: String) {
        logMessage(msg)
    }

    fun log085_Ga4ScreenNullOrBlankScreen(msg: String) {
        logMessage(msg)
    }

    fun log086_WindowSizeIsInvalid(msg: String) {
        logMessage(msg)
    }

    /**
     * Accepts only Exception, not Throwable, unlike the other exception-based methods here.
     */
    fun log087_setUpAppShortcuts(e: java.lang.Exception) {
        logMessage("[ET] ${e.javaClass.name}: ${e.message}")
    }

    fun log088_SendNotificationFail_NoPermission(msg: String) {
        logMessage(msg)
    }

    fun log089_SendNotificationFail_ChannelNotOpen(msg: String) {
        logMessage(msg)
    }

    fun log090_SendNotificationCounter(msg: String) {
        logMessage(msg)
    }

    fun log091_AnalyzingAppBlockerUsage(msg: String) {
        logMessage(msg)
    }

    fun log092_WebViewClientReceivedErrorForMainFrame(msg: String) {
        logMessage(msg)
    }

    fun log093_WebViewClientReceivedHttpErrorForMainFrame(msg: String) {
        logMessage(msg)
    }

    /**
     * 以 Crashlytics 的 log 記錄訊息，會隨下一次的報告送出
     */
    private fun logMessage(msg: String) {
        FirebaseCrashlytics.getInstance().log(msg)
    }
}
