/*
 * Hosts a SingleChannelFragment under a collapsing toolbar and passes it the channel data that
 * arrives in the launching intent's extras. onCreate reads the channel type, widget flag, channel
 * bean and weather bean from those extras. It merges them with values from the metadata view model
 * into the fragment's argument bundle. It may also attach an extra web view whose lifecycle
 * observer is registered in onCreate and removed in onDestroy. The nested BundleBuilder writes the
 * same extra keys that onCreate reads back.
 */
package net.lantetix.phone.app.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.appbar.CollapsingToolbarLayout
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.data.bean.WeatherBean
import net.lantetix.phone.app.model.data.defaultvo.SingleChannelDefaultVo
import net.lantetix.phone.app.model.data.defaultvo.toSingleChannel
import net.lantetix.phone.app.view.fragment.SingleChannelFragment
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.IMetadataViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MetadataViewModel
import net.lantetix.phone.module.analytics.ga4.Ga4Args
import net.lantetix.phone.module.web.DefaultThirdPartyAdLifecycleObserver
import net.lantetix.phone.utils.ThirdPartyAdTrackingUtils
import net.lantetix.phone.widget.interfaces.IToolbarLayout
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SingleChannelActivity : BaseActivity(), IToolbarLayout {

	/**
	 * Koin builds this lazily with the intent extras as its parameter, so it is first created when
	 * onCreate reads its titles, launch type and GA4 args for the fragment.
	 */
	private val metadataViewModel: IMetadataViewModel by viewModel<MetadataViewModel> { parametersOf(intent.extras) }
	private val haveReadViewModel: IHaveReadViewModel by viewModel<HaveReadViewModel>()

	private lateinit var toolbarLayout: CollapsingToolbarLayout

	/**
	 * Passed unchanged to haveReadViewModel.setFetcher together with this activity's lifecycle.
	 */
	private val fetchTypes: List<Int> = listOf(0, 1, 2)

	private var isFromWidget = false
	/**
	 * Default channel type, kept when the intent has no ChsType extra.
	 */
	private var chsType = 1
	/**
	 * Non-null only while a third-party web view was created; onDestroy uses it to unregister the
	 * observer.
	 */
	private var thirdPartyAdObserver: DefaultThirdPartyAdLifecycleObserver? = null

	override fun getActionBarBackgroundMode(): Int {
		return 4
	}

	/**
	 * toolbarLayout is lateinit, so calling this before onCreate assigns it throws
	 * UninitializedPropertyAccessException.
	 */
	override fun findCustomView(attachView: (CollapsingToolbarLayout) -> Unit) {
		attachView(toolbarLayout)
	}

	override fun handleNavigationBar(): Boolean = true

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setContentView(R.layout.main_collapsingtoolbar)

		// Falling back to an empty bundle lets the getInt and getBoolean reads below return their
		// defaults instead of needing null checks.
		val extras: Bundle = intent.extras ?: Bundle.EMPTY

		// Assigned early because findCustomView and setTitle both dereference it.
		toolbarLayout = findViewById(R.id.collapsing_toolbar)

		initActionBar()
		iPromotion.checkExternalLaunch(launchType)

		chsType = extras.getInt("net.lantetix.phone.ChsType", chsType)
		isFromWidget = extras.getBoolean("net.lantetix.phone.IsFromWidget", false)

		// When the utility returns null, no web view is added, no observer is registered and
		// onDestroy skips its cleanup.
		ThirdPartyAdTrackingUtils.createThirdPartyWebView(this)?.let { webView ->
			val rootView = findViewById<View>(android.R.id.content)
			webView.addToRootView(rootView as ViewGroup)
			webView.loadUrl("file:///android_asset/webview/Test3rdParty.html")

			DefaultThirdPartyAdLifecycleObserver(
				webView = webView,
				debugTag = SingleChannelActivity::class.java.simpleName
			).also {
				thirdPartyAdObserver = it

				lifecycle.addObserver(it)
			}
		}

		haveReadViewModel.setFetcher(lifecycle, fetchTypes)

		// A missing bean extra is replaced by a default-built channel, so the fragment always
		// receives one.
		val singleChannelBean: SingleChannelBean = extras.getParcelable("net.lantetix.phone.SingleChannelBean") ?: SingleChannelDefaultVo().toSingleChannel()

		// After recreation the fragment manager has already restored the fragment, so this check
		// stops a second copy from being added.
		if (supportFragmentManager.findFragmentById(R.id.fragmentContainer) == null) {
			// Stays null when the extra is absent; setWeatherBean then stores null under the same
			// key.
			val weatherBean = intent.extras?.getParcelable<WeatherBean>("net.lantetix.phone.WeatherBean")

			supportFragmentManager
				.beginTransaction()
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
				.replace(
					R.id.fragmentContainer,
					SingleChannelFragment().apply {
						arguments = SingleChannelFragment.BundleBuilder
							.with(singleChannelBean, chsType)
							.setM1Title(metadataViewModel.m1Title)
							.setM2Title(metadataViewModel.m2Title)
							.setLaunchType(metadataViewModel.launchType)
							.setGa4(metadataViewModel.ga4Args)
							.setHaveReadFromActivity(true)
							.setIsFromWidget(isFromWidget)
							.setWeatherBean(weatherBean)
							.build()
					}
				)
				.commit()
		}
	}

	override fun onDestroy() {
		super.onDestroy()

		thirdPartyAdObserver?.let {
			// The observer is removed and the field cleared, so the web view's observer is not
			// kept after destruction.
			lifecycle.removeObserver(it)

			thirdPartyAdObserver = null
		}
	}

	override fun setUpPrimaryPageExtras(intent: Intent) {
		MainPageActivity.EntryBuilder.with(0).into(intent)
	}

	override fun initActionBar() {
		super.initActionBar()

		iActionBar.setDisplayHomeAsUpEnabled(true)
		iActionBar.setHomeButtonEnabled(true)
	}

	override fun setTitle(appbarTitle: String) {
		toolbarLayout.title = appbarTitle
		// Sets both the collapsing toolbar's visible title and the activity's own title.
		title = appbarTitle
	}

	/**
	 * Extras for launching this activity, started only through with(), which stores the bean and
	 * channel type. build returns the same mutable bundle, not a copy, so setters called after
	 * build still change it. onCreate reads back the bean, ChsType, IsFromWidget and WeatherBean
	 * keys.
	 */
	class BundleBuilder private constructor(private val bundle: Bundle) {

		fun build(): Bundle {
			return bundle
		}

		fun setActionBackToPrevious(backToPrevious: Boolean) = apply {
			bundle.putBoolean("net.lantetix.phone.ActionBackToPrevious", backToPrevious)
		}

		fun setGa4(args: Ga4Args) = apply {
			bundle.putParcelable("net.lantetix.phone.Ga4Args", args)
		}

		fun setIsFromWidget(isFromWidget: Boolean) = apply {
			bundle.putBoolean("net.lantetix.phone.IsFromWidget", isFromWidget)
		}

		fun setLaunchType(launchType: Int) = apply {
			bundle.putInt("key_launch_type", launchType)
		}

		fun setM1Title(m1Title: String) = apply {
			bundle.putString("m1_title", m1Title)
		}

		fun setM2Title(m2Title: String) = apply {
			bundle.putString("m2_title", m2Title)
		}

		fun setWeatherBean(bean: WeatherBean?) = apply {
			bundle.putParcelable("net.lantetix.phone.WeatherBean", bean)
		}

		companion object {
			fun with(bean: SingleChannelBean, chsType: Int): BundleBuilder {
				val bundle = Bundle(8).apply {
					putParcelable("net.lantetix.phone.SingleChannelBean", bean)
					putInt("net.lantetix.phone.ChsType", chsType)
				}
				return BundleBuilder(bundle)
			}
		}
	}
}
