/*
 * Hosts a single video channel. onCreate reads the channel bean and launch extras from the intent,
 * titles the screen after the channel, registers its own have-read tracking, and places a
 * VideoNewsFragment built from those extras into the fragment container. The nested BundleBuilder
 * writes the same keys that onCreate reads, so callers fill the intent extras through it.
 */
package net.lantetix.phone.app.view.activity

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.data.defaultvo.SingleChannelDefaultVo
import net.lantetix.phone.app.model.data.defaultvo.toSingleChannel
import net.lantetix.phone.app.view.fragment.VideoNewsFragment
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 影音頻道 Activity, 身上只帶一個影音頻道
 */
@StabilityInferred(parameters = 0)
class VideoNewsActivity : BaseActivity() {
    companion object {
        /**
         * Public so the nested builder and onCreate share one key; when no value is stored under
         * it, the activity falls back to a default channel built from SingleChannelDefaultVo.
         */
        const val EXTRA_SINGLE_CHANNEL = "net.lantetix.phone.SingleChannelBean"
    }

    /**
     * Resolved lazily through Koin's viewModel delegate as a HaveReadViewModel, so it is scoped to
     * this activity.
     */
    private val haveReadViewModel: IHaveReadViewModel by viewModel<HaveReadViewModel>()

    // 已閱記事要追蹤的新聞類型
    private val fetchTypes = listOf(
        2,
    )

    /**
     * Points the base class at whatever fragment currently occupies fragmentContainer, the slot
     * that onCreate fills.
     */
    override fun findForegroundFragment(): Fragment? {
        return supportFragmentManager.findFragmentById(R.id.fragmentContainer)
    }

    override fun onBackPressed() {
        // Default back handling runs only when the child-fragment check returns false.
        if (!super.checkChildFragmentBackPressed(false)) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.main_collapsingtoolbar)

        initActionBar()
        val actionBar = iActionBar
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setHomeButtonEnabled(true)

        // Bundle.EMPTY keeps the lookups null-free when the activity is started without extras;
        // the channel then comes from the default value object.
        val bundle = intent.extras ?: Bundle.EMPTY
        val singleChannel = bundle.getParcelable<SingleChannelBean>(EXTRA_SINGLE_CHANNEL)
            ?: SingleChannelDefaultVo().toSingleChannel()
        title = singleChannel.title

        // 自行維護本頁面的已閱記事
        haveReadViewModel.setFetcher(lifecycle, fetchTypes)

        val args = intent.extras ?: Bundle.EMPTY
        val channel = args.getParcelable<SingleChannelBean>(EXTRA_SINGLE_CHANNEL)
            ?: SingleChannelDefaultVo().toSingleChannel()
        // Missing titles become empty strings, and a missing launch type reads as 0, the Bundle
        // default for getInt.
        val m1 = args.getString("m1_title").orEmpty()
        val m2 = args.getString("m2_title").orEmpty()
        val entryPageType = args.getInt("key_launch_type")
        val fragment = VideoNewsFragment().apply {
            // The have-read flag is passed as true, pairing the fragment with the fetcher this
            // activity registered above.
            arguments = VideoNewsFragment.BundleBuilder.with(channel)
                .setM1Title(m1)
                .setM2Title(m2)
                .setLaunchType(entryPageType)
                .setRootId(R.id.mainContent)
                .setHaveReadFromActivity(true)
                .build()
        }
        // replace rather than add, so the container holds only this fragment, which appears with a
        // fade.
        supportFragmentManager.beginTransaction().apply {
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            replace(R.id.fragmentContainer, fragment)
            commit()
        }
    }

    @StabilityInferred(parameters = 0)
    class BundleBuilder private constructor(private val bundle: Bundle) {
        companion object {
            /**
             * Starts a bundle holding the channel under EXTRA_SINGLE_CHANNEL; the setters then add
             * the other keys onCreate reads. For example, with(bean).setLaunchType(3).build()
             * gives a bundle whose key_launch_type is 3.
             */
            fun with(bean: SingleChannelBean): BundleBuilder {
                val bundle = Bundle()
                bundle.putParcelable(EXTRA_SINGLE_CHANNEL, bean)
                return BundleBuilder(bundle)
            }
        }

        fun setM1Title(m1Title: String): BundleBuilder {
            bundle.putString("m1_title", m1Title)
            return this
        }

        fun setM2Title(m2Title: String): BundleBuilder {
            bundle.putString("m2_title", m2Title)
            return this
        }

        fun setLaunchType(launchType: Int): BundleBuilder {
            bundle.putInt("key_launch_type", launchType)
            return this
        }

        /**
         * Returns the builder's own bundle, not a copy, so any later setter call still changes it.
         */
        fun build(): Bundle {
            return bundle
        }
    }
}
