/*
 * Shows a list of push channels and registers them when the user leaves. The channels passed in
 * the intent extra go to the view model's getPushChannels. The view model's loading and result
 * LiveData then drive the progress bar and the adapter. A back press, from the toolbar or the
 * system, calls registerChannels, which sends the adapter's current list through a CMRegistrar.
 * The channelsRegistered flag makes sure this happens only once. onCreate also logs the screen to
 * GA and GA4.
 */
package net.lantetix.phone.app.view.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.phone.R
import net.lantetix.phone.app.view.viewmodel.IPushChannelViewModel
import net.lantetix.phone.app.view.viewmodel.IPushChannelViewModel.ChannelListResult
import net.lantetix.phone.app.view.viewmodel.impl.PushChannelViewModel
import net.lantetix.phone.databinding.MainPushChannelsBinding
import net.lantetix.phone.kotlin.extension.setForegroundLayerInsets
import net.lantetix.phone.module.CMRegistrar
import net.lantetix.phone.module.analytics.ga4.helper.Ga4PushChannelHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.recyclerview.adapter.PushChannelAdapter
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import org.koin.androidx.viewmodel.ext.android.viewModel

class PushChannelActivity : BaseActivity() {

    /**
     * Lazy, so inflation happens on first use in onCreate, once layoutInflater is available.
     */
    private val binding by lazy { MainPushChannelsBinding.inflate(layoutInflater) }

    /**
     * Koin supplies a PushChannelViewModel, exposed only through its interface.
     */
    private val viewModel: IPushChannelViewModel by viewModel<PushChannelViewModel>()

    private val ga4Helper: Ga4PushChannelHelper by lazy { Ga4PushChannelHelper() }

    /**
     * Set in onCreate. registerChannels reads its list.
     */
    private lateinit var adapter: PushChannelAdapter

    /**
     * Both back paths call registerChannels. This flag turns the second call into a no-op.
     */
    private var channelsRegistered = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        initActionBar()

        iActionBar.apply {
            setTitle(resources.getString(R.string.generic_settings_push_channels))
            setDisplayHomeAsUpEnabled(true)
        }

        val dividerPaddingStart = resources.getDimensionPixelSize(R.dimen.item_divider_left_padding)
        val itemDecoration = EtItemDecoration().apply {
            setItemSpacing(resources.getDimension(R.dimen.list_item_spacing))
            setDividerDrawable(
                ContextCompat.getDrawable(this@PushChannelActivity, R.drawable.bg_item_divider)?.apply {
                    setForegroundLayerInsets(dividerPaddingStart)
                }
            )
            setDrawDividerCallback(
                object : EtItemDecoration.IDrawDividerCallback {
                    // Draws a divider only between two content rows that are both laid out. For
                    // example, position 3 content and 4 content gets a divider. If row 4 is
                    // another item type, or is missing or not laid out (as after the last row),
                    // the divider is skipped.
                    override fun skipDraw(parent: RecyclerView, position: Int): Boolean {
                        val holder = parent.findViewHolderForLayoutPosition(position)
                        return holder == null || holder.itemViewType != RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal || run {
                            val nextHolder = parent.findViewHolderForLayoutPosition(position + 1)
                            nextHolder == null || nextHolder.itemViewType != RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal
                        }
                    }
                }
            )
        }

        binding.list.apply {
            layoutManager = LinearLayoutManager(this@PushChannelActivity)
            addItemDecoration(itemDecoration)
        }

        // The adapter is attached before the observers start, so setList always has a target.
        adapter = PushChannelAdapter(EtImageLoader.with(this))
        binding.list.adapter = adapter

        viewModel.run {
            isLoading.observeNonNull(this@PushChannelActivity) { loading ->
                binding.progressContainer.pagerProgressBar.visibility = if (loading) View.VISIBLE else View.GONE
            }
            // Success replaces the adapter's list. Error keeps whatever list is already shown.
            channelListResult.observeNonNull(this@PushChannelActivity) { result ->
                when (result) {
                    is ChannelListResult.Success -> adapter.setList(result.list)
                    ChannelListResult.Error -> Unit // do nothing
                }
            }
            // The list comes from the intent extra and is passed on as is, null included when the
            // extra is absent.
            getPushChannels(intent.getParcelableArrayListExtra("net.lantetix.phone.MediaList"))
        }

        // Google analytics
        val screenName = String.format("%s/%s", getString(R.string.ga_setting), getString(R.string.ga_push_channels_notify))
        // The screen name is the two strings joined by a slash.
        GATracker.setCurrentScreen(this, screenName)
        // GA4
        ga4Helper.logScreenPushChannel(this)
    }

    override fun onActionBackPressed() {
        super.onActionBackPressed()
        // Registers after the base back handling.
        registerChannels()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        registerChannels()
    }

    private fun registerChannels() {
        if (channelsRegistered) return
        channelsRegistered = true

        // Sends the adapter's list as it is at this moment.
        viewModel.registerPushChannels(CMRegistrar(this), adapter.getList())
    }
}
