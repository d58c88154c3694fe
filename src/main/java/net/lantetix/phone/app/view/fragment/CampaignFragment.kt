package net.lantetix.phone.app.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.app.view.viewmodel.IMainPageViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MainPageViewModel
import net.lantetix.phone.module.analytics.ga4.helper.Ga4CampaignHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CampaignFragment : PullRefreshFragmentBase() {
    internal val mainPageViewModel: IMainPageViewModel by activityViewModel<MainPageViewModel>()
    private val ga4Helper: Ga4CampaignHelper by inject()
    private lateinit var recyclerView: RecyclerView
    internal var adapter: CampaignAdapter? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mainPageViewModel.apply {
            // The view model is activity-scoped, so this list is shared with the activity.
            // Observing with viewLifecycleOwner drops the observer when the view is destroyed.
            campaignList.observe(viewLifecycleOwner) { showCampaignList(it) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.context.let { context ->
            RecyclerView(context).also {
                // The root view gets this id so that findViewById(R.id.list) in onViewCreated
                // returns the RecyclerView itself.
                it.id = R.id.list
                it.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.list)

        recyclerView.setBackgroundResource(R.color.common_wh)
        recyclerView.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)
        val spacing = view.context.resources.getDimension(R.dimen.common_m4)
        recyclerView.addItemDecoration(
            EtItemDecoration().also {
                it.setItemSpacing(spacing)
                // Edge spacing is set on only two of the four sides and is zero on the other two.
                // Items still get the same gap between them.
                it.setEdgeSpacing(0f, spacing, 0f, spacing)
            }
        )
        adapter = CampaignAdapter(this, EtImageLoader.with(this))
        recyclerView.adapter = adapter

    }

    override fun refreshList() {
    }

    override fun requestCoverAd() {
        // Without arguments the flag falls back to false, so the cover ad is requested as usual.
        val isFromDeepLink = arguments?.getBoolean("net.lantetix.phone.IsFromDeepLink") ?: false
        val campaignType = arguments?.getString("net.lantetix.phone.CampaignType")
        // Opened from a deep link with a known campaign type: skip the cover ad once
        if (isFromDeepLink && campaignType != "unknown") {
            // Both keys are removed, so the cover ad is skipped only on the first call. Later
            // calls find the flag false and show the ad.
            arguments?.remove("net.lantetix.phone.IsFromDeepLink")
            arguments?.remove("net.lantetix.phone.CampaignType")
            return
        }
        super.requestCoverAd()
    }


    private fun showCampaignList(list: List<MenuCampaignBean>?) {
        adapter?.submitList(list)
    }

    internal val mainListListener = object : IMainListEventListener {
        override fun onClick(clickEvent: MainListClickEvent) {
            val activity = activity
            if (activity == null) return
            when (clickEvent) {
                is MainListClickEvent.CampaignItem -> {
                    val campaignBean = clickEvent.data
                    GATracker.setCurrentScreen(activity, getString(R.string.ga_campaign_banner) + "/" + campaignBean.title)
                    ga4Helper.logScreenCampaign(activity,campaignBean.title)
                    mainPageViewModel.enterSecondaryPage(campaignBean)
                }

                is MainListClickEvent.MenuItem -> {
                    val menuCampaign = clickEvent.data
                    mainPageViewModel.campaignList.value?.find { it.id == menuCampaign.id }?.let {
                        GATracker.easySend(getString(R.string.ga_campaign), it.title)
                        ga4Helper.logEventActChannel(it.title)
                        mainPageViewModel.enterSecondaryPage(it)

                    }
                }
                else -> {}
            }
        }
    }

    companion object {
        /**
         * These arguments are read and then removed by requestCoverAd. Passing "unknown" as
         * campaignType keeps the cover ad even when isFromDeepLink is true.
         */
        fun newInstance(isFromDeepLink: Boolean, campaignType: String) = CampaignFragment().apply {
            arguments = bundleOf(
                "net.lantetix.phone.IsFromDeepLink" to isFromDeepLink,
                "net.lantetix.phone.CampaignType" to campaignType
            )
        }
    }
}
