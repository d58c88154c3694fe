/*
 * Hosts one child fragment for a tab inside channel_frame_container and swaps it when the user
 * picks a sub-channel. onCreate reads the tab, menu id and first-level title from the arguments.
 * The pager view model, shared with the parent fragment, supplies the sub-channel list, the cached
 * focus position, click events and the weather channel. onActivityCreated registers the click
 * observer and then places the child for the cached position: position 0 gets the tab's own
 * fragment, later positions a sub-channel fragment. Back presses go to the child placed last.
 */
package net.lantetix.phone.app.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import net.lantetix.module.common.extensions.isAtLeastResumed
import net.lantetix.module.utils.extensions.replaceContent
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.SubChannelBean
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.data.bean.toSingleChannel
import net.lantetix.phone.app.view.viewmodel.IChannelFrameViewModel
import net.lantetix.phone.app.view.viewmodel.INewsChannelPagerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.ChannelFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.NewsChannelPagerViewModel
import net.lantetix.phone.widget.interfaces.IOnBackPressedOverride
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

class ChannelFrameFragment : Fragment(), IOnBackPressedOverride {
    private val fragmentTag = "ChannelFrameFragment"

    private var m1Title: String = ""
    private var menuId: Long = 0
    private var tabBean: TabBean? = null

    /**
     * Resolved from the parent fragment's store and Koin scope, so it is the parent's instance;
     * null when there is no parent fragment at first access, and it stays null after that.
     */
    private val parentViewModel: Lazy<INewsChannelPagerViewModel?> = lazy {
        parentFragment?.let {
            resolveViewModel(
                NewsChannelPagerViewModel::class,
                it.viewModelStore,
                extras = it.defaultViewModelCreationExtras,
                scope = it.getKoinScope()
            )
        }
    }

    /**
     * Scoped to this fragment's own store; it only receives the visible hint.
     */
    private val frameViewModel: Lazy<IChannelFrameViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            ChannelFrameViewModel::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            scope = getKoinScope()
        )
    }

    /**
     * Null when the current child does not implement the back interface, so both back callbacks
     * then return false.
     */
    private var activeChild: IOnBackPressedOverride? = null

    private val pagerViewModel: INewsChannelPagerViewModel?
        get() = parentViewModel.value

    private fun createTabFragment(tab: TabBean): PullRefreshFragmentBase {
        // Without the nested bundle, the child gets a new bundle holding only the channel-frame
        // flag.
        val args = arguments?.getBundle("net.lantetix.phone.PrimaryItemArguments") ?: Bundle()
        args.putBoolean("net.lantetix.phone.IsFromChannelFrame", true)

        return if (tab.isVideo) {
            VideoNewsFragment().apply { arguments = args }
        } else {
            ChannelFragment().apply { arguments = args }
        }
    }

    private fun createSubChannelFragment(
        tab: TabBean,
        subChannel: SubChannelBean,
        isVideo: Boolean
    ): PullRefreshFragmentBase {
        val channelBean = subChannel.toSingleChannel()
        return if (isVideo) {
            // Without a pager view model, both ids fall back to 0.
            val rootId = pagerViewModel?.rootId ?: 0
            val viewPagerId = pagerViewModel?.viewPagerId ?: 0
            VideoNewsFragment.BundleBuilder.with(channelBean)
                .setM1Title(m1Title)
                .setM2Title(tab.title)
                .setLaunchType(resolveLaunchType(subChannel.url))
                .setRootId(rootId)
                .setViewPagerId(viewPagerId)
                .setIsFromChannelFrame(true)
                .setHaveReadFromActivity(false)
                .build()
                .let {
                    VideoNewsFragment().apply { arguments = it }
                }
        } else {
            val launchType = resolveLaunchType(subChannel.url)
            // The weather channel (launch type 8) uses view type 3, all others view type 1
            val loadType = if (launchType == 8) 3 else 1
            SingleChannelFragment.BundleBuilder.with(channelBean, loadType)
                .setM1Title(m1Title)
                .setM2Title(tab.title)
                .setLaunchType(launchType)
                .setMenuId(menuId)
                .setSubMenuId(tab.id)
                .setIsFromChannelFrame(true)
                .setHaveReadFromActivity(false)
                .build()
                .let {
                    SingleChannelFragment().apply { arguments = it }
                }
        }
    }

    // Launch type 8 when the url is the weather channel's, 7 otherwise
    private fun resolveLaunchType(url: String): Int =
        if (pagerViewModel?.weatherChannel?.value?.url == url) {
            8
        } else {
            7
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            m1Title = it.getString("m1_title", "")
            menuId = it.getLong("net.lantetix.phone.MenuId", 0L)
            tabBean = it.getParcelable("net.lantetix.phone.TabBean")
            it.getInt("m2_position")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_channel_frame, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Sets the initial hint here because setUserVisibleHint only forwards changes once the
        // lifecycle is resumed.
        frameViewModel.value.isUserVisibleHint.value = userVisibleHint

        // Bound to the view lifecycle, so the observer goes away with the view. Null events,
        // events for another tab (subMenuId differs) and positions outside the list are ignored.
        pagerViewModel?.subChannelNewsClick?.observe(viewLifecycleOwner) {
            if (it == null) {
                return@observe
            }

            tabBean?.let { tab ->
                if (it.subMenuId != tab.id) {
                    return@let
                }

                val subChannelList = pagerViewModel?.getSubChannelList(tab.id) ?: return@let
                val subChannel = subChannelList.getOrNull(it.subChannelPos) ?: return@let

                // Position 0 gets the tab fragment regardless of the event's isVideo flag; other
                // positions use the event's flag, not the tab's.
                val fragment = if (it.subChannelPos == 0) {
                    createTabFragment(tab)
                } else {
                    createSubChannelFragment(tab, subChannel, it.isVideo)
                }

                childFragmentManager.replaceContent(
                    R.id.channel_frame_container,
                    fragment,
                    fragmentTag
                )

                // Updated after every swap so back presses reach the fragment now showing.
                activeChild = fragment as? IOnBackPressedOverride
            }
        }

        tabBean?.let { tab ->
            val focusPosition = pagerViewModel?.getCachedFocusPosition(tab.id) ?: 0
            // This return leaves onActivityCreated, so no child is placed when the list is
            // missing.
            val subChannelList = pagerViewModel?.getSubChannelList(tab.id) ?: return

            // Example: with a cached focus of 2 and 3 sub-channels, index 2 is shown with
            // tab.isVideo. A focus of 5 falls back to the tab fragment.
            val fragment = if (focusPosition < subChannelList.size) {
                if (focusPosition == 0) {
                    createTabFragment(tab)
                } else {
                    createSubChannelFragment(tab, subChannelList[focusPosition], tab.isVideo)
                }
            } else {
                createTabFragment(tab)
            }

            // Uses the same container and tag as the click path, so each call swaps out whichever
            // child is there.
            childFragmentManager.replaceContent(
                R.id.channel_frame_container,
                fragment,
                fragmentTag
            )

            activeChild = fragment as? IOnBackPressedOverride
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Before resume, the value is not forwarded; onActivityCreated has already pushed the
        // hint.
        if (!lifecycle.isAtLeastResumed()) {
            return
        }

        frameViewModel.value.isUserVisibleHint.value = isVisibleToUser
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Stores an empty list for this tab in the shared view model once the view is gone.
        tabBean?.let {
            pagerViewModel?.setSubChannelList(it.id, listOf())
        }
    }

    override fun onChildBackPressed(): Boolean = activeChild?.onChildBackPressed() ?: false

    override fun onChildActionBackPressed(): Boolean = activeChild?.onChildActionBackPressed() ?: false
}
