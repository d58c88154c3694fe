/*
 * Hosts a single player screen. onCreate reads the launch extras into fields and packs them into
 * either video or live FrameData, depending on videoType. It then attaches a ScalablePlayerFrame
 * built on this activity. After that, the frame gets the first chance to handle back and up
 * navigation, is told to record its last video result when the activity finishes, and is detached
 * on destroy. Which main page the parent intent opens also depends on videoType and on the search
 * flag read here.
 */
package net.lantetix.phone.app.view.activity

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import net.lantetix.module.player.tracker.TrackerInfo
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.state.LiveState
import net.lantetix.phone.app.view.viewmodel.FrameData
import net.lantetix.phone.module.analytics.ga4.Ga4Args
import net.lantetix.phone.module.analytics.ga4.Ga4LiveReferrer
import net.lantetix.phone.module.analytics.ga4.Ga4VideoReferrer
import net.lantetix.phone.widget.player.video.frame.ScalablePlayerFrame

/**
 * 播放器頁面
 */
@StabilityInferred(parameters = 0)
@Deprecated("Use VideoFrameActivity instead")
class VideoHostActivity : BaseActivity() {
    private lateinit var frame: ScalablePlayerFrame
    private var contentId: Long = 0
    /**
     * Starts at 1 and keeps that value when the ScreenMode extra is absent, because onCreate
     * passes the current field as the default.
     */
    private var screenMode: Int = 1

    private lateinit var rootFrame: FrameLayout

    private var subcategory: SubcategoryBean? = null

    private var isChatRoom = false
    private var trackerInfo: TrackerInfo? = null
    private var videoType: Short = 0
    private var subcategoryTitle: String = ""
    private var dmpReferrerUri: String = ""
    private var continuePlayPosition: Long = 0
    private var showTagSearch = true
    private var dmpCategory = ""
    private var gaScreenName = ""
    private var isFromSearch = false
    private var isIntoComment = false
    private var defaultVideoBean: VideoBean? = null
    private var ga4Args: Ga4Args? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_video_host)
        rootFrame = findViewById(android.R.id.content)
        intent?.also {
            contentId = it.getLongExtra("net.lantetix.phone.Id", 0)
            screenMode = it.getIntExtra("net.lantetix.phone.ScreenMode", screenMode)
            it.getBooleanExtra("key_is_from_search", false).run {
                isFromSearch = this
            }

            gaScreenName = it.getStringExtra(
                "net.lantetix.phone.GaScreenName"
            ) ?: ""
            ga4Args = it.getParcelableExtra("net.lantetix.phone.Ga4Args")

            subcategory =
                it.getParcelableExtra("net.lantetix.phone.SubcategoryBean")
            dmpCategory = it.getStringExtra(
                "net.lantetix.phone.DmpCategory"
            )?: ""

            // True only when the ShowTagSearch extra is present and not an empty string, so a
            // missing extra turns tag search off.
            showTagSearch = it.getStringExtra(
                "net.lantetix.phone.ShowTagSearch"
            ).isNullOrEmpty().not()

            // A missing extra stores -1 here, not the field's initial 0.
            continuePlayPosition = it.getLongExtra(
                "net.lantetix.phone.ContinuePlayPosition", -1L
            )
            isIntoComment = it.getBooleanExtra(
                "net.lantetix.phone.IsIntoComment", false
            )

            launchType = it.getIntExtra("key_launch_type", 0)
            dmpReferrerUri = it.getStringExtra(
                "net.lantetix.phone.DmpReferrerUri"
            )?: ""

            // Falls back to an empty title when no SubcategoryBean extra was supplied.
            subcategoryTitle = subcategory?.title ?: ""
            videoType = it.getShortExtra("net.lantetix.phone.VideoType", 0.toShort())

            isChatRoom = it.getBooleanExtra("net.lantetix.phone.ChatRoom", false)

            trackerInfo = it.getParcelableExtra("net.lantetix.phone.PvTrackerInfo")

            defaultVideoBean = it.getParcelableExtra("net.lantetix.phone.DefaultVideoBean")
        }

        // videoType 0 builds video frame data, and any other value (for example 1 or 2) builds
        // live frame data. ga4Args is narrowed with as?, so a Ga4Args of the other kind, or none
        // at all, reaches the frame as null.
        val frameData: FrameData = if (videoType.toInt() == 0) {
            FrameData.VideoFrameData(
                continuePlayPosition,
                isIntoComment,
                contentId,
                videoType,
                screenMode,
                defaultVideoBean,
                subcategory,
                dmpReferrerUri,
                subcategoryTitle,
                trackerInfo,
                gaScreenName,
                ga4Args as? Ga4VideoReferrer,
                dmpCategory,
                showTagSearch
            )
        } else {
            FrameData.LiveFrameData(
                isChatRoom,
                contentId,
                videoType,
                screenMode,
                defaultVideoBean,
                subcategory,
                dmpReferrerUri,
                subcategoryTitle,
                trackerInfo,
                gaScreenName,
                ga4Args as? Ga4LiveReferrer,
                dmpCategory,
                launchType = launchType
            )
        }

        // frame is a lateinit field assigned only here, so onDestroy, finish and both back
        // handlers assume onCreate reached this line.
        frame = ScalablePlayerFrame(this).also {
            it.attach(frameData, this)
        }
        // This callback calls the super implementations directly, which skips this class's
        // overrides and so does not pass through frame.backPress again. launchType 1 sends it down
        // the action-bar back path, and anything else uses plain back.
        frame.onBackPressed = {
            if (launchType == 1) {
                super.onActionBackPressed()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detach runs after the base onDestroy has finished.
        frame.detach(this)
    }

    override fun finish() {
        // Runs before super.finish(), so the frame records its result on every finish call while
        // the activity is still alive.
        frame.setLastVideoResult()
        super.finish()
    }

    override fun onBackPressed() {
        // backPress returns true when the frame consumed the event itself; the false argument
        // marks the hardware back route. Only when the frame declines does normal navigation
        // happen.
        if (frame.backPress(this, false)) {
            return
        }
        if (launchType == 1) {
            onActionBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    override fun onActionBackPressed() {
        // Passing true marks the action-bar route; the base up handling runs only when the frame
        // does not consume it.
        if (!frame.backPress(this, true)) {
            super.onActionBackPressed()
        }
    }

    override fun setUpPrimaryPageExtras(intent: Intent) {
        // For videoType 1 or 2, the intent opens the main page on the live default channel. For
        // other types, it opens the non-live default channel unless the screen was reached from
        // search, in which case nothing is written into the intent.
        if (videoType.toInt() == 1 || videoType.toInt() == 2) {
            MainPageActivity.EntryBuilder.with(
                1,
                LiveState.getDefaultChannelId(true)
            ).into(intent)
        } else if (!isFromSearch) {
            MainPageActivity.EntryBuilder.with(
                1,
                LiveState.getDefaultChannelId(false)
            ).into(intent)
        }

    }
}
