/*
 * Shows a screenshot image passed in by URI, lets the user share it through a system chooser, and
 * deletes that content when the view is torn down. onCreate unpacks EntryArgs and logs the screen
 * to both analytics trackers. onViewCreated binds the views, collects share clicks, ties the
 * scroll arrow to the scroll view's hint callback, and loads the image into previewTarget.
 * onDestroyView reverses that wiring and deletes the URI. entryArgs is set in onCreate and every
 * later step reads it, so that call order must hold.
 */
package net.lantetix.phone.app.view.fragment

import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize
import net.lantetix.module.utils.extensions.flowOfClick
import net.lantetix.module.utils.extensions.removeContent
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.HoroscopeStatus
import net.lantetix.phone.app.view.activity.WidgetChannelActivity
import net.lantetix.phone.kotlin.extension.applyArgs
import net.lantetix.phone.kotlin.extension.getEntryArgs
import net.lantetix.phone.kotlin.extension.getShareIntentSender
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.analytics.ga4.helper.Ga4HoroscopeScreenShotHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.EtBaseTarget
import net.lantetix.phone.widget.EtScrollView
import net.lantetix.phone.widget.interfaces.IOnBackPressedOverride

/**
 * [星座預覽] Fragment.
 */
class HoroscopeScreenShotFragment : Fragment(), IOnBackPressedOverride {

    /**
     * Removes this fragment and resets the activity title, then returns true to report the press
     * as handled; onChildBackPressed below does the same.
     */
    override fun onChildActionBackPressed(): Boolean {
        fragmentManager?.removeContent(this)
        (activity as? WidgetChannelActivity)?.setActionBarTitle(3)
        return true
    }

    override fun onChildBackPressed(): Boolean {
        fragmentManager?.removeContent(this)
        (activity as? WidgetChannelActivity)?.setActionBarTitle(3)
        return true
    }

    /**
     * Parcelable so it can travel in the fragment arguments through applyArgs and be read back
     * with getEntryArgs in onCreate.
     */
    @Parcelize
    class EntryArgs(
        /** 預覽圖的 URI. */
        val uri: Uri,
        /** 屬性種類名稱(全屬性/幸運色/座姻/事業) **/
        val horoscopeTypeName: String,
        /** 星座的狀態(是否登入/星座有無設定) **/
        val horoscopeStatus: HoroscopeStatus?
    ) : Parcelable

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var entryArgs: EntryArgs

    /**
     * The view fields are bound in onViewCreated, and previewTarget and onDestroyView dereference
     * them, so those paths assume the view exists.
     */
    private lateinit var preview: ImageView

    private lateinit var previewFrame: EtScrollView

    internal lateinit var arrow: ImageView

    private lateinit var share: TextView

    /**
     * Kept so a new failure dialog first dismisses any earlier one, and so the dialog's own button
     * can dismiss it.
     */
    private var errorDialog: AlertDialog? = null

    /**
     * Stays null when loading threw, so the clear call in onDestroyView is skipped.
     */
    private var imageLoader: EtImageLoader? = null

    companion object {

        fun newInstance(args: EntryArgs): Fragment {
            return HoroscopeScreenShotFragment().applyArgs(args)
        }
    }

    private val logTag = HoroscopeScreenShotFragment::class.java.simpleName

    // region Ga4 related
    private val ga4HelperLazy = lazy { Ga4HoroscopeScreenShotHelper() }
    // endregion Ga4 related

    private val arrowBottomRatio = 0.03f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Every later use of the URI, type name and status comes from these arguments.
        entryArgs = arguments.getEntryArgs()
        (activity as? WidgetChannelActivity)?.setActionBarTitle(5)
        // Screen logging is skipped entirely when the fragment has no activity or the status is
        // null.
        activity?.also { activity ->
            entryArgs.horoscopeStatus?.also { horoscopeStatus ->
                val zodiac = horoscopeStatus.zodiac
                val horoscopeTypeName = entryArgs.horoscopeTypeName
                // A NotLogin or NotSetting status adds its own segment, giving five parts, for
                // example widget/snapshot/not-login/zodiac/type; any other status gives four parts
                // with no status segment.
                val logScreenName = when (horoscopeStatus) {
                    is HoroscopeStatus.NotLogin -> {
                        getString(R.string.ga_widget) + "/" +
                                getString(R.string.ga_horoscope_share_snapshot) + "/" +
                                getString(R.string.ga_widget_horoscope_not_login) + "/" +
                                zodiac.name + "/" + horoscopeTypeName
                    }
                    is HoroscopeStatus.NotSetting -> {
                        getString(R.string.ga_widget) + "/" +
                                getString(R.string.ga_horoscope_share_snapshot) + "/" +
                                getString(R.string.ga_widget_horoscope_not_setting) + "/" +
                                zodiac.name + "/" + horoscopeTypeName
                    }
                    else -> {
                        getString(R.string.ga_widget) + "/" +
                                getString(R.string.ga_horoscope_share_snapshot) + "/" +
                                zodiac.name + "/" + horoscopeTypeName
                    }
                }
                GATracker.setCurrentScreen(activity, logScreenName)
                ga4HelperLazy.value.logScreenHoroscopeScreenShot(
                    activity, horoscopeStatus, horoscopeTypeName
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_widget_screenshot, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unhooks listeners before the views go away: the no-op hint lambda stops writes to arrow,
        // and clearing the target stops a late load from setting the image.
        share.setOnClickListener(null)
        previewFrame.scrollHintDetector = { }
        imageLoader?.clear(previewTarget)
        // The resolver is captured now, while a context may still be attached, because the
        // coroutine can run after detachment.
        val resolver = context?.contentResolver
        lifecycleScope.launch(NonCancellable) {
            // Drops the cached screenshot once the preview is gone.
            withContext(Dispatchers.IO) {
                // Not cancelled with the fragment's scope, so the delete still runs after
                // onDestroy; with no attached context the file is left in place.
                resolver?.delete(entryArgs.uri, null, null)
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.preview = view.findViewById(R.id.preview)
        this.arrow = view.findViewById(R.id.arrow)

        this.share = view.findViewById<TextView>(R.id.share).apply {
            // Collected in the view lifecycle scope, so the click flow stops when the view is
            // destroyed.
            val flow = this.flowOfClick { shareFile() }
            flow.launchIn(viewLifecycleOwner.lifecycleScope)
        }

        this.previewFrame = view.findViewById<EtScrollView>(R.id.preview_frame).apply {
            // The arrow stays visible only while the detector reports that the hint should not be
            // hidden.
            this.scrollHintDetector = { hide -> arrow.isVisible = !hide }
        }

        try {
            val imageLoader = EtImageLoader.with(this@HoroscopeScreenShotFragment)
            // Memory and disk caches are skipped, so each load reads the URI directly and no
            // cached copy outlives the deleted file.
            imageLoader
                .load(entryArgs.uri)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                .into(this@HoroscopeScreenShotFragment.previewTarget)
            this.imageLoader = imageLoader
        } catch (e: RuntimeException) {
            EtLog.e(logTag, "[onViewCreated]: ${e.stackTrace}")

            // A load failure shows a one-button dialog when an activity is attached; otherwise it
            // is only logged.
            activity?.let { activity ->
                errorDialog?.dismiss()
                EtDialogManager.OneButtonDialog().apply {
                    this.setMessage(this@HoroscopeScreenShotFragment.getString(R.string.widget_horoscope_screenshot_failed_dialog_msg))
                    this.setTitle(this@HoroscopeScreenShotFragment.getString(R.string.widget_horoscope_screenshot_failed_dialog_title))
                    this.setButtonText(this@HoroscopeScreenShotFragment.getString(R.string.widget_horoscope_screenshot_ok))
                    this.setDlgClickListener { _, _ -> errorDialog?.dismiss() }
                }.create(activity).also { dialog -> errorDialog = dialog }?.show()
            }
        }
    }

    internal fun shareFile() {
        // Analytics run only for a non-null status; sharing below happens either way.
        entryArgs.horoscopeStatus?.also { horoscopeStatus ->
            val zodiac = horoscopeStatus.zodiac
            val horoscopeTypeName = entryArgs.horoscopeTypeName
            // The zodiac name is the status segment only for statuses that are neither NotLogin
            // nor NotSetting.
            val statusName = when (horoscopeStatus) {
                is HoroscopeStatus.NotLogin -> getString(R.string.ga_widget_horoscope_not_login)
                is HoroscopeStatus.NotSetting -> getString(R.string.ga_widget_horoscope_not_setting)
                else -> zodiac.name
            }
            GATracker.easySend(
                getString(R.string.ga_widget_horoscope_confirm_share) + "/" +
                        horoscopeTypeName + "/" + statusName
            )
            ga4HelperLazy.value.logEventConfirmShare(horoscopeStatus, horoscopeTypeName)
        }

        // Throws if the fragment is detached when the click arrives.
        val context = requireContext()
        val uri = entryArgs.uri
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            // The read grant lets the receiving app open the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The MIME type comes from the resolver for this URI and may be null if the provider
            // reports none.
            setDataAndType(uri, context.contentResolver.getType(uri))
            putExtra(Intent.EXTRA_STREAM, uri)
        }
        context.startActivity(
            Intent.createChooser(intent, getString(R.string.share_to), getShareIntentSender(context) { app.api.requests.ResultMapper(24)(this) })
        )
    }

    /**
     * Receives the loaded drawable, shows it, and then positions the arrow relative to the scroll
     * frame's height.
     */
    private val previewTarget = object : EtBaseTarget<Drawable>() {

        override fun setResource(resource: Drawable?) {
            this@HoroscopeScreenShotFragment.preview.setImageDrawable(resource)

            // A null resource clears the image and leaves the arrow's margin unchanged.
            if (resource == null) return
            val layoutParams = this@HoroscopeScreenShotFragment
                .arrow.layoutParams as? ConstraintLayout.LayoutParams?
                ?: return

            val parent = this@HoroscopeScreenShotFragment.previewFrame
            // The margin is 3 percent of the frame's measured height, so a 1000 px frame gives a
            // 30 px margin; an unmeasured frame has height 0 and gives 0.
            layoutParams.bottomMargin = (arrowBottomRatio * parent.measuredHeight).toInt()
            // Assigning the params back applies the new margin to the view.
            this@HoroscopeScreenShotFragment.arrow.layoutParams = layoutParams
        }
    }

}
