/*
 * Entry activity for launches from outside the app, built on Main. A launch is either a tapped
 * push notification that carries a "push_bundle" extra or a supported deep-link URI. Before the
 * superclass onCreate runs, it decides whether a quick start is allowed and reads the launch data
 * into notification, deepLinkBean and the GA fields, which launchType and the superclass then use.
 * onNewIntent reads the launch data again and writes a non-fatal log if an activity was already
 * started.
 */
package net.lantetix.phone.app.view.activity

import android.content.Intent
import android.os.Bundle
import app.koin.provider.DefinitionProvider
import net.lantetix.module.utils.extensions.startNow
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.module.analytics.ga4.helper.Ga4ExtLauncherHelper
import net.lantetix.phone.app.model.data.bean.NotificationBean
import net.lantetix.phone.app.model.data.responsevo.NotificationRespVo
import net.lantetix.phone.app.model.data.responsevo.toNotification
import net.lantetix.phone.app.view.receiver.NotificationDismissReceiver
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.module.deeplink.DeepLinkBean
import net.lantetix.phone.module.deeplink.DeepLinkUtil
import net.lantetix.phone.utils.DateTimeUtils
import net.lantetix.phone.widget.interfaces.IActivityTrackerSetter
import org.koin.android.ext.android.inject

class ExtLauncherActivity : Main() {
  internal val logTag2 = ExtLauncherActivity::class.java.simpleName
  internal var gaAction: String? = null
  internal var gaLabel: String? = null
  internal var notification: NotificationBean? = null
  internal var deepLinkBean: DeepLinkBean? = null
  private var quickStart = false
  internal var activityStarted = false
  private val appData: Lazy<IEtAppData> = inject()

  override fun allowQuickStart(): Boolean {
    // Quick start also needs a stored config version above zero.
    return quickStart && appData.value.configBean.version > 0
  }

  override val isExternalLaunch: Boolean get() {
    return true
  }

  override val launchType: Int get() {
    // A notification takes precedence over a deep link: 1 when notification is set, else 3 when
    // deepLinkBean is set, else 0.
    return notification
        ?.let { 1 }
        ?: deepLinkBean
            ?.let { 3 }
        ?: 0
  }

  /**
   * 處理外部進入點
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    // The application must implement IActivityTrackerSetter; any other application fails here with
    // a ClassCastException.
    val trackerSetter = application as? IActivityTrackerSetter
        ?: throw ClassCastException("$application cannot be cast to ${IActivityTrackerSetter::class.java.name}")
    // Needs the foreground flag plus an expiry time that is 0 or still in the future. Reading the
    // expiry resets it to 0, so it counts only once, and because && short-circuits, the reset
    // happens only when the flag is true.
    quickStart = trackerSetter.isAppEnteredForeground
        && appData.value.configBean.let { config -> config.activeUserExpiredTime.let { t -> config.activeUserExpiredTime = 0L; t } }
        .let { t ->
          t == 0L || DateTimeUtils.getCurrentTimeInMillis() < t
        }
    // Reads the config version so the app data is resolved before launching
    appData.value.configBean.version

    // Read before super.onCreate so the fields are already set when the superclass setup runs.
    readLaunchData()

    super.onCreate(savedInstanceState)
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    readLaunchData()
    if (activityStarted) {
      val msg = "After calling startActivity intent=$intent"
      EtNonFatalLog.log022_OnNewIntentAfterActivityStarted(msg)
    }
  }

  internal fun startActivityNow(intent: Intent) {
    val launchTag = logTag2
    intent.startNow(this, launchTag, true, false)
  }

  /**
   * 取得開啟資訊
   */
  private fun readLaunchData() {
    val intent = intent
    val pushData = intent.getBundleExtra("push_bundle")
    if (pushData != null) {
      gaAction = pushData.getString("net.lantetix.phone.GaAction")
      gaLabel = pushData.getString("net.lantetix.phone.GaLabel")
      notification = pushData
          .let { data -> NotificationRespVo(data) }
          .let { vo -> vo.toNotification() }
      // A missing id defaults to -1, which is still passed to clearTarget.
      val notificationId = pushData.getInt("net.lantetix.phone.Id", -1)
      NotificationDismissReceiver.clearTarget(context = this, notificationId = notificationId)
    } else {
      // Used only when there is no push bundle; a deep link that fails to parse or is unsupported
      // leaves any earlier deepLinkBean unchanged.
      val data = intent.data
      val deepLinkBean = data?.let { uri -> DeepLinkUtil.parseDeepLinkUri(uri) }
          ?.let { bean ->
            if (DeepLinkUtil.isSupported(bean)) {
              bean
            } else {
              null
            }
          }
      if (deepLinkBean != null) {
        this.deepLinkBean = deepLinkBean
      }
    }
  }

  override fun startNewsActivity(checkRenewVersion: Boolean) {
    // When launcherLogView exists, the provider call waits for its confirm button; if the chain
    // yields null, the call runs at once. checkRenewVersion is not used here.
    launcherLogView
        ?.setupConfirmButton {
          DefinitionProvider(this, 14)()
        }
        ?: DefinitionProvider(this, 14)()
  }

  internal val ga4ExtLauncherHelper = lazy { Ga4ExtLauncherHelper() }
}
