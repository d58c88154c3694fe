/*
 * Sends the app's noteworthy but non-crashing problems to Firebase Crashlytics, with one numbered
 * function per situation. Only logException files a non-fatal issue through recordException. Every
 * other function turns its input into one text line and hands it to the private b_2 object, whose
 * B and y both append the line to the Crashlytics log, which is attached to the next crash or
 * non-fatal report. Throwable inputs become "[ET] class: message", while String inputs pass
 * through unchanged. Functions marked @JvmStatic go through B and the rest through y, and no state
 * is kept between calls.
 */
package net.lantetix.module.utils.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlin.jvm.JvmStatic

/**
 * 記錄需要關注但不一定要馬上解決的 log。
 */
object EtNonFatalLog {

    @JvmStatic
    fun logException(e: java.lang.Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }

    @JvmStatic
    fun log000_ThisIsTestingLog(msg: String) {
        // The function name and its number never reach the log, so msg alone must identify the
        // situation; the [ET] prefix is added only for Throwable inputs.
        b_2.B(msg, this)
    }

    @JvmStatic
    fun log001_GetCookieManagerInstance(e: Throwable) {
        // Only the class name and message are kept, not the stack trace or cause. For example,
        // IOException("timeout") becomes "[ET] java.io.IOException: timeout", and a null message
        // is printed as the text null.
        b_2.B("[ET] ${e.javaClass.name}: ${e.message}", this)
    }

    @JvmStatic
    fun log003_RxJavaPluginsErrorHandler(e: Throwable) {
        b_2.B("[ET] ${e.javaClass.name}: ${e.message}", this)
    }

    @JvmStatic
    fun log005_WebViewLoadFail(e: Throwable) {
        b_2.B("[ET] ${e.javaClass.name}: ${e.message}", this)
    }

    @JvmStatic
    fun log006_DmpNewsRecommendSupported(e: Throwable) {
        b_2.B("[ET] ${e.javaClass.name}: ${e.message}", this)
    }

    @JvmStatic
    fun log007_VideoNoPlayUrlForYoutube(msg: String) {
        b_2.B(msg, this)
    }

    @JvmStatic
    fun log008_VideoNoPlayUrlForFacebook(msg: String) {
        b_2.B(msg, this)
    }

    @JvmStatic
    fun log009_VideoNoPlayUrlForLiveStream(msg: String) {
        b_2.B(msg, this)
    }

    @JvmStatic
    fun log010_VideoNoPlayUrlForHinetCdn(msg: String) {
        b_2.B(msg, this)
    }

    @JvmStatic
    fun log011_VideoNoPlayUrlForHinetLive(msg: String) {
        b_2.B(msg, this)
    }

    @JvmStatic
    fun log012_VideoNoPlayUrlForHinetVod(msg: String) {
        b_2.B(msg, this)
    }

    @JvmStatic
    fun log013_VideoNoPlayUrlForUnknown(msg: String) {
        b_2.B(msg, this)
    }

    @JvmStatic
    fun log014_VideoNoUrlForYoutube(msg: String) {
        b_2.B(msg, this)
    }

    @JvmStatic
    fun log015_VideoNoUrlForUnknown(msg: String) {
        b_2.B(msg, this)
    }

    fun log020_MergeRewardedState(msg: String) {
        b_2.y(msg)
    }

    fun log021_GetNotificationChannel(e: Throwable) {
        b_2.y("[ET] ${e.javaClass.name}: ${e.message}")
    }

    fun log022_OnNewIntentAfterActivityStarted(msg: String) {
        b_2.y(msg)
    }

    fun log023_InitCMRegistrar() {
        // Writes the same fixed text as log027 and log039, so entries from these three read alike
        // in the Crashlytics log.
        b_2.y("FCM service not available")
    }

    @JvmStatic
    fun log026_FinishUpdate(e: Throwable) {
        b_2.B("[ET] ${e.javaClass.name}: ${e.message}", this)
    }

    @JvmStatic
    fun log027_FCMServiceNotAvailable() {
        b_2.B("FCM service not available", this)
    }

    @JvmStatic
    fun log028_RemoveAllCookies(msg: String) {
        b_2.B(msg, this)
    }

    fun log032_HoroscopeChannelLoginFail(msg: String) {
        b_2.y(msg)
    }

    fun log034_SkipSameNotification(msg: String) {
        b_2.y(msg)
    }

    fun log035_SendNotificationFail(msg: String) {
        b_2.y(msg)
    }

    fun log036_UnknownNotificationType(msg: String) {
        b_2.y(msg)
    }

    fun log037_InvoiceCountError(msg: String) {
        b_2.y(msg)
    }

    fun log039_RefreshPushInfoFailed() {
        b_2.y("FCM service not available")
    }

    fun log040_DatabaseExecuteSql(e: Throwable) {
        b_2.y("[ET] ${e.javaClass.name}: ${e.message}")
    }

    fun log041_DatabaseUpdateBookmarkTableTimeUnit(e: Throwable) {
        b_2.y("[ET] ${e.javaClass.name}: ${e.message}")
    }

    fun log042_DatabaseUpgradeBookmarkTable(e: Throwable) {
        b_2.y("[ET] ${e.javaClass.name}: ${e.message}")
    }

    fun log043_PlayServicesNotAvailable(msg: String) {
        b_2.y(msg)
    }

    @JvmStatic
    fun log031_RetrofitCallRunEnqueue(msg: String) {
        b_2.B(msg, this)
    }

    fun log048_CreateWebViewFailed(e: Throwable) {
        b_2.y("[ET] ${e.javaClass.name}: ${e.message}")
    }

    fun log049_BindEmptyViewHolder(msg: String) {
        b_2.y(msg)
    }

    fun log050_IllegalContentType(msg: String) {
        b_2.y(msg)
    }

    @JvmStatic
    fun log053_GetRegistrationId(e: Throwable) {
        b_2.B("[ET] ${e.javaClass.name}: ${e.message}", this)
    }

    fun log054_EmptyWebUrl(msg: String) {
        b_2.y(msg)
    }

    fun log055_ShowSchemeDoesNotImplement(msg: String) {
        b_2.y(msg)
    }

    @JvmStatic
    fun log057_EmptyNotificationMessage(msg: String) {
        b_2.B(msg, this)
    }

    @JvmStatic
    fun log058_NotificationError(e: Throwable) {
        b_2.B("[ET] ${e.javaClass.name}: ${e.message}", this)
    }

    @JvmStatic
    fun log059_GetMediaDocumentUri(e: Throwable) {
        b_2.B("[ET] ${e.javaClass.name}: ${e.message}", this)
    }

    @JvmStatic
    fun log060_GetDownloadDocumentUri(e: Throwable) {
        b_2.B("[ET] ${e.javaClass.name}: ${e.message}", this)
    }

    @JvmStatic
    fun log061_ConvertDrawableToBitmapError(msg: String) {
        b_2.B(msg, this)
    }

    /**
     * The three log062 variants share a number and a format and differ only in name, so the choice
     * between system, socket and socket-timeout causes shows in the calling code, not in the
     * logged text.
     */
    fun log062_AppLaunchFailedCauseBySystem(cause: Throwable) {
        b_2.y("[ET] ${cause.javaClass.name}: ${cause.message}")
    }

    fun log062_AppLaunchFailedCauseBySocket(cause: Throwable) {
        b_2.y("[ET] ${cause.javaClass.name}: ${cause.message}")
    }

    fun log062_AppLaunchFailedCauseBySocketTimeout(cause: Throwable) {
        b_2.y("[ET] ${cause.javaClass.name}: ${cause.message}")
    }

    /**
     * Shares its suffix with log064, but this one takes a Throwable and goes through y, while
     * log064 takes a prepared message and goes through B.
     */
    fun log063_GetRegistrationIdOnBlockingThread(e: Throwable) {
        b_2.y("[ET] ${e.javaClass.name}: ${e.message}")
    }

    @JvmStatic
    fun log064_GetRegistrationIdOnBlockingThread(msg: String) {
        b_2.B(msg, this)
    }

    @JvmStatic
    fun log066_ParseDeepLinkUriFailed(msg: String) {
        b_2.B(msg, this)
    }

    fun log067_PetMergeRewardedState(msg: String) {
        b_2.y(msg)
    }

    fun log068_EmitResponseAfterCallCanceled(msg: String) {
        b_2.y(msg)
    }

    fun log069_CannotOpenEtMallUrl(msg: String) {
        b_2.y(msg)
    }

    fun log070_AppLaunchFailedCauseByNetwork(e: Throwable) {
        b_2.y("[ET] ${e.javaClass.name}: ${e.message}")
    }

    fun log071_InvalidThirdPartyAdUrl(e: Throwable) {
        b_2.y("[ET] ${e.javaClass.name}: ${e.message}")
    }

    fun log072_InvalidListAdUrl(e: Throwable) {
        b_2.y("[ET] ${e.javaClass.name}: ${e.message}")
    }

    fun log073_ViewPagerMultiTouchPointerIdOutOfRange(e: Throwable) {
        b_2.y("[ET] ${e.javaClass.name}: ${e.message}")
    }

    fun log76_NewsWidgetRefresheInterval(e: Throwable) {
        b_2.y("[ET] ${e.javaClass.name}: ${e.message}")
    }

    @JvmStatic
    fun log77_ImageHelperBitmapIsNull(e: Throwable) {
        b_2.B("[ET] ${e.javaClass.name}: ${e.message}", this)
    }

    fun log078_InstallReferrerSecurityException(e: Throwable) {
        b_2.y("[ET] ${e.javaClass.name}: ${e.message}")
    }

    fun log079_TaskRewardSuccess(e: Throwable) {
        b_2.y("[ET] ${e.javaClass.name}: ${e.message}")
    }

    fun log080_TaskRewardFailed(e: Throwable) {
        b_2.y("[ET] ${e.javaClass.name}: ${e.message}")
    }

    fun log081_RecordMultipleInstanceToUpdateAppData(msg: String) {
        b_2.y(msg)
    }

    fun log082_RecordInstallReferrerUrl(msg: String) {
        b_2.y(msg)
    }

    fun log083_AppLaunchIntentReferrerUrl(msg: String) {
        b_2.y(msg)
    }

    fun log084_Ga4HelperArgsIsNull(msg: String) {
        b_2.y(msg)
    }

    fun log085_Ga4ScreenNullOrBlankScreen(msg: String) {
        b_2.y(msg)
    }

    fun log086_WindowSizeIsInvalid(msg: String) {
        b_2.y(msg)
    }

    /**
     * Takes java.lang.Exception rather than Throwable, as logException does, so a caller holding
     * an Error cannot pass it to either function.
     */
    fun log087_setUpAppShortcuts(e: java.lang.Exception) {
        b_2.y("[ET] ${e.javaClass.name}: ${e.message}")
    }

    fun log088_SendNotificationFail_NoPermission(msg: String) {
        b_2.y(msg)
    }

    fun log089_SendNotificationFail_ChannelNotOpen(msg: String) {
        b_2.y(msg)
    }

    fun log090_SendNotificationCounter(msg: String) {
        b_2.y(msg)
    }

    fun log091_AnalyzingAppBlockerUsage(msg: String) {
        b_2.y(msg)
    }

    fun log092_WebViewClientReceivedErrorForMainFrame(msg: String) {
        b_2.y(msg)
    }

    fun log093_WebViewClientReceivedHttpErrorForMainFrame(msg: String) {
        b_2.y(msg)
    }

    /** The minified `androidx.core.graphics.b_2` no artifact serves: the message goes to Crashlytics' log. */
    private object b_2 {
        /**
         * B and y both fetch the Crashlytics singleton on every call and append msg with log.
         * getInstance needs the default FirebaseApp to be initialized first, or it throws
         * IllegalStateException.
         */
        fun B(msg: String, owner: Any) = FirebaseCrashlytics.getInstance().log(msg)
        fun y(msg: String) = FirebaseCrashlytics.getInstance().log(msg)
    }
}
