/*
 * Shows the live player's body panel: a program intro with title, tags and description, a
 * subcategory row with avatar and name, and a follow toggle, all fed by LiveData on the shared
 * frameViewModel. The image loader is made in onCreate and the views are bound in onViewCreated.
 * observeLiveData and removeLiveData attach and detach the three observers that drive the handle
 * methods. Tag taps and logged-out follow taps go back to the view model as a tag search or a
 * login dialog event. The two tracking methods return early when video data or the activity is
 * missing.
 */
package net.lantetix.phone.app.view.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.lifecycle.Observer
import com.bumptech.glide.request.transition.Transition
import net.lantetix.module.common.extensions.getDrawableById
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.view.viewmodel.FrameUiEvent
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.module.analytics.ga4.helper.Ga4LivePlayerBodyHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.widget.BaseImageViewTarget
import net.lantetix.phone.widget.CircularPrefixView
import net.lantetix.phone.widget.FontScaleTextView
import net.lantetix.phone.widget.ProgramIntroView
import net.lantetix.phone.widget.etview.impl.EtToggleView
import net.lantetix.phone.widget.player.video.frame.VideoData
import org.koin.android.ext.android.inject

class LivePlayerBodyFragment : BaseLivePlayerBodyFragment() {

    private val memberService by inject<IEtMemberX>()
    private val ga4Helper: Ga4LivePlayerBodyHelper by lazy { Ga4LivePlayerBodyHelper() }

    /**
     * These lateinit views are bound only in onViewCreated, and the handlers, onHiddenChanged and
     * onDestroyView all read them, so any call before binding throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var introView: ProgramIntroView
    private lateinit var mainInfoScrollView: ScrollView
    private lateinit var subcategoryView: View
    private lateinit var subcategoryImage: CircularPrefixView
    private lateinit var subcategoryText: FontScaleTextView
    private lateinit var followButton: EtToggleView
    private lateinit var imageLoader: EtImageLoader

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_live_player_body, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here rather than with the views, so it exists before any view is bound;
        // onDestroyView later uses it to clear the avatar.
        imageLoader = EtImageLoader.with(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        introView = view.findViewById(R.id.intro_root)
        mainInfoScrollView = view.findViewById(R.id.main_info)

        subcategoryView = view.findViewById(R.id.subcategory_follow)
        subcategoryImage = view.findViewById(R.id.avatar)
        subcategoryText = view.findViewById(R.id.subcategory_title)
        followButton = view.findViewById(R.id.follow_btn)

        introView.setTagClickListener { _, text ->
            frameViewModel.startTagSearch(text.toString())
        }

        // With GONE the hidden follow button also gives up its layout space.
        if (!EtAppController.isGetAllSubcategoriesSupported()) {
            followButton.setVisible(false, View.GONE)
        } else {
            followButton.setVisible(true)
            // The listener always returns false. A logged-out tap posts a LoginDialog whose
            // request code depends on the new checked state (add or delete subcategory). A
            // logged-in tap does nothing more here.
            followButton.setListener { checked ->
                if (!memberService.isLogin()) {
                    // Login dialog purpose: 4111 for follow, 4112 for unfollow
                    frameViewModel.frameUiEvent.value = FrameUiEvent.LoginDialog(if (checked) EtConst.REQUEST_CODE_BOOKMARK_ADD_SUBCATEGORY else EtConst.REQUEST_CODE_BOOKMARK_DELETE_SUBCATEGORY)
                }
                false
            }
        }
    }

    override fun observeLiveData() {
        super.observeLiveData()

        with(frameViewModel) {
            // Comparing with true turns any null value into not followed.
            isSubcategoryFollowed.observeNonNull(this@LivePlayerBodyFragment) { isFollowed ->
                handleSubcategoryFollowed(isFollowed == true)
            }
            // A plain observe is used so a null subcategory still reaches the handler and hides
            // the row.
            subcategory.observe(this@LivePlayerBodyFragment, Observer { subcategoryBean: SubcategoryBean? ->
                handleSubcategoryBean(subcategoryBean)
            })
            videoData.observeNonNull(this@LivePlayerBodyFragment) { videoData ->
                handleVideoData(videoData)
            }
        }
    }

    override fun removeLiveData() {
        super.removeLiveData()

        with(frameViewModel) {
            // removeObservers drops every observer tied to this fragment as owner on each source,
            // not only those added in observeLiveData.
            isSubcategoryFollowed.removeObservers(this@LivePlayerBodyFragment)
            subcategory.removeObservers(this@LivePlayerBodyFragment)
            videoData.removeObservers(this@LivePlayerBodyFragment)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the avatar's image request through the loader before the view is gone.
        imageLoader.clear(subcategoryImage)
        followButton.setOnClickListener(null)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Scrolling to the top when hidden means the panel opens at its start when shown again.
        if (hidden) mainInfoScrollView.fullScroll(View.FOCUS_UP)
    }

    override fun trackGa4Screen() {
        // Each missing piece (video bean, activity or referrer) ends the call without logging.
        val videoBean = frameViewModel.videoData.value?.videoBean ?: return
        val activity = activity ?: return
        val referrer = liveReferrer ?: return

        ga4Helper.logScreenLivePlayerBody(
            activity = activity,
            ga4Type = referrer,
            videoId = videoBean.id.toString(),
            videoTitle = videoBean.title
        )
    }

    override fun trackIntroScreen() {
        val videoBean = frameViewModel.videoData.value?.videoBean ?: return
        val activity = activity ?: return

        // Integer.MIN_VALUE means no screen is to be tracked
        val key = if (chatroomView?.isExpanded() == true) {
            R.string.ga_live_chatroom
        } else if (introView.visibility == View.VISIBLE) {
            R.string.ga_video_intro
        } else {
            Integer.MIN_VALUE
        }

        // An expanded chatroom wins over a visible intro, so with both true the key is
        // ga_live_chatroom. A key already marked true in hitPv is not sent again until hitPv
        // changes.
        if (key != Integer.MIN_VALUE && hitPv[key] != true) {
            GATracker.setCurrentScreen(
                activity,
                GaUtils.buildPath(gaScreen, getString(key), videoBean.id, videoBean.title)
            )
            hitPv.put(key, true)
        }
    }

    private fun handleSubcategoryBean(subcategoryBean: SubcategoryBean?) {
        subcategoryView.setVisible(subcategoryBean != null)
        if (subcategoryBean != null) {
            subcategoryText.text = subcategoryBean.title
            // The custom target routes images through setSubcategory. A loaded image clears the
            // prefix. A failed load shows the subcategory title as the prefix over the circle
            // background.
            imageLoader.load(subcategoryBean.img).into(object : BaseImageViewTarget<CircularPrefixView, Drawable>(subcategoryImage) {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    setSubcategory(
                        subcategoryImage,
                        subcategoryBean.title,
                        activity?.getDrawableById(R.drawable.bg_subcategory_circle)
                    )
                }

                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    super.onResourceReady(resource, transition)
                }

                override fun setResource(resource: Drawable?) {
                    setSubcategory(subcategoryImage, null, resource)
                }
            })
        }
    }

    private fun handleVideoData(videoData: VideoData) {
        // An Error result leaves the intro as it was.
        if (videoData is VideoData.Error) return

        val videoBean = videoData.videoBean
        introView.setTitle(videoBean?.title)
        // A null bean gives a null title and description and an empty tag list.
        introView.setTags(videoBean?.tags ?: emptyList())
        introView.setDescription(videoBean?.description)
    }

    private fun handleSubcategoryFollowed(isFollowed: Boolean) {
        followButton.setToggled(isFollowed)
    }

    /**
     * Sets the prefix and the drawable together, so each call replaces both.
     */
    private fun setSubcategory(prefixView: CircularPrefixView, prefix: String?, image: Drawable?) {
        prefixView.prefix = prefix
        prefixView.setImageDrawable(image)
    }
}
