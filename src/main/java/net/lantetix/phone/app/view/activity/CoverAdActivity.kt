/*
 * Shows a full-screen cover ad from an AdBean passed in the launching intent. It stacks an
 * optional video view above an image view inside one container sized to their combined aspect
 * ratio. onCreate binds the views, wires the click listeners and an optional third-party tracking
 * web view, then hands the bean to prepareAndStartCoverAd, and onNewIntent repeats that last step
 * for a new bean. onResume and onPause forward resume and pause to both ad views, and pausing also
 * finishes the activity. onDestroy detaches the lifecycle observer and stops both views.
 */
package net.lantetix.phone.app.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.max
import net.lantetix.module.common.extensions.increaseTouchArea
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.module.web.DefaultThirdPartyAdLifecycleObserver
import net.lantetix.phone.utils.ThirdPartyAdTrackingUtils
import net.lantetix.phone.widget.EtAdImageView
import net.lantetix.phone.widget.EtAdVideoView
import net.lantetix.phone.widget.etview.impl.EtThirdPartyWebView

class CoverAdActivity : BaseActivity() {

  companion object {
    private const val KEY_AD_BEAN = "key_cover_ad"
  }

  private val logTag = CoverAdActivity::class.java.simpleName

  override fun getStatusBarColorResId(): Int = R.color.status_bar_ad_cover

  override fun supportEdgeToEdge(): Boolean {
    return false
  }

  override fun supportAudioPlayer(): Boolean {
    return false
  }

  private lateinit var adViewContainer: ConstraintLayout
  private lateinit var adVideoView: EtAdVideoView
  private lateinit var adImageView: EtAdImageView
  /**
   * Assigned only in prepareAndStartCoverAd, so reading it before the first call throws
   * UninitializedPropertyAccessException.
   */
  internal lateinit var adBean: AdBean

  private var thirdPartyWebView: EtThirdPartyWebView? = null
  private var adLifecycleObserver: DefaultThirdPartyAdLifecycleObserver? = null

  /**
   * 準備並開始播放廣告
   */
  private fun prepareAndStartCoverAd(adBean: AdBean) {
    this.adBean = adBean

    val canShowVideo = adBean.canShowVideo()
    val canShowImage = adBean.canShowImage()

    val videoWidth = if (canShowVideo) adBean.videoWidth else 0
    val imageWidth = adBean.imageWidth
    // Both parts are scaled to the wider of the two widths, and the video width counts only when
    // the video can be shown.
    val viewWidth: Int = max(videoWidth, imageWidth)

    var videoHeight = 0
    // The video height stays 0 when the video is hidden or its reported size has a zero side;
    // otherwise it is scaled to viewWidth with integer division.
    run {
      if (!canShowVideo) return@run
      videoHeight = adBean.videoHeight
      if (videoWidth == 0 || videoHeight == 0) {
        videoHeight = 0
        return@run
      }
      if (viewWidth != videoWidth) {
        videoHeight = videoHeight * viewWidth / videoWidth
      }
    }

    var imageHeight = adBean.imageHeight
    run {
      // An image with a zero side adds no height to the container.
      if (imageWidth == 0 || imageHeight == 0) {
        imageHeight = 0
        return@run
      }
      if (viewWidth != imageWidth) {
        imageHeight = imageHeight * viewWidth / imageWidth
      }
    }

    // For example, a 1080x1920 video and a 720x200 image give viewWidth 1080, an unchanged video
    // height of 1920 and an image height of 200*1080/720 = 300, so the ratio is "1080:2220" and
    // the container keeps that shape at whatever width the layout gives it.
    val dimensionRatio = "$viewWidth:${videoHeight + imageHeight}"
    (adViewContainer.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = dimensionRatio

    if (canShowVideo) {
      adVideoView.visibility = View.VISIBLE
      adVideoView.setSource(adBean)
      adVideoView.start()
    } else {
      adVideoView.visibility = View.GONE
    }

    if (canShowImage) {
      adImageView.visibility = View.VISIBLE
      adImageView.setSource(adBean)
      adImageView.start()
    } else {
      adImageView.visibility = View.GONE
    }

    val thirdPartyCode = adBean.thirdPartyCode // 第三方 code
    // Runs only when the tracking web view was created in onCreate.
    thirdPartyWebView?.trackAd(0x3, thirdPartyCode)
    if (!canShowVideo && !canShowImage) {
      EtLog.e(logTag, "[prepareAndStartCoverAd] Should not happen!")
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.main_cover_ad)

    adImageView = findViewById(R.id.et_image_view_container)
    adVideoView = findViewById(R.id.et_video_view_container)

    adViewContainer = findViewById(R.id.et_ad_view_container)
    // Bound before the bean check so that onDestroy, which follows at once when finish is called
    // inside onCreate, can still use the container and both ad views.
    adViewContainer.setOnClickListener(CoverAdClickListener(this, 0))

    val adBean = intent.getParcelableExtra<AdBean>(KEY_AD_BEAN)
    if (adBean == null) {
      finish()
      return
    }

    val closeButton = findViewById<ImageButton>(R.id.close_button)
    val touchEdgeWidth = resources.getDimensionPixelSize(R.dimen.common_m2)
    closeButton.increaseTouchArea(touchEdgeWidth)
    closeButton.setOnClickListener(CoverAdClickListener(this, 1))

    // The tracking web view is optional; when the helper returns null, no web view or lifecycle
    // observer is created.
    thirdPartyWebView = ThirdPartyAdTrackingUtils.createThirdPartyWebView(this)?.apply {
      val rootConstraintLayout = this@CoverAdActivity.findViewById<ViewGroup>(R.id.root)
      addToRootView(rootConstraintLayout)
      loadUrl("file:///android_asset/webview/Test3rdParty.html")
      adLifecycleObserver = DefaultThirdPartyAdLifecycleObserver(
          webView = this,
          debugTag = logTag
      ).also { observer ->
        lifecycle.addObserver(observer)
      }
    }

    // RESULT_OK is set before the ad starts, so the caller gets it however the screen is left.
    setResult(RESULT_OK)

    prepareAndStartCoverAd(adBean)
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)

    // A new intent without a bean is ignored and the current ad and intent stay in place.
    val adBean = intent.getParcelableExtra<AdBean>(KEY_AD_BEAN) ?: return
    setIntent(intent)
    setResult(RESULT_OK)
    prepareAndStartCoverAd(adBean)
  }

  override fun onResume() {
    super.onResume()
    adVideoView.resume()
    // A view that is not yet initialized is started instead of only being resumed.
    if (!adVideoView.isInitialized) {
      adVideoView.start()
    }
    adImageView.resume()
    if (!adImageView.isInitialized) {
      adImageView.start()
    }
  }

  override fun onPause() {
    super.onPause()
    adVideoView.pause()
    adImageView.pause()
    // Leaving the foreground ends the ad screen, so it is never resumed from the background.
    finish()
  }

  override fun onDestroy() {
    super.onDestroy()
    // The observer is removed before the web view reference is dropped so that no further
    // lifecycle callbacks reach it.
    adLifecycleObserver?.let { lifecycle.removeObserver(it) }
    adLifecycleObserver = null

    thirdPartyWebView = null
    adViewContainer.setOnClickListener(null)
    adVideoView.stop()
    adImageView.stop()
  }
}
