/*
 * Shows a secondary page chosen by the type of a MenuCampaignBean passed in the intent. Type "a"
 * builds a ChannelPagerFragment, type "m" builds a SigningBoardFragment, and any other type adds
 * nothing. The view model's loading flag drives the progress indicator through
 * handleLoadingDialog. The fragment is built only when content_frame holds none, so a recreated
 * activity keeps its restored page instead of adding a second one.
 */
package net.lantetix.phone.app.view.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import net.lantetix.module.utils.extensions.addContent
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.app.view.fragment.ChannelPagerFragment
import net.lantetix.phone.app.view.fragment.SigningBoardFragment
import net.lantetix.phone.app.view.viewmodel.IMainPageViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MainPageViewModel
import net.lantetix.phone.helper.MoodIconHelper
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Second flow activity
 *
 * 用於組員講堂 ＆ 次要流程內頁
 */
class SecondFlowActivity : BaseActivity() {

    private val viewModel: IMainPageViewModel by viewModel<MainPageViewModel>()

    override fun initActionBar() {
        super.initActionBar()

        iActionBar.setDisplayHomeAsUpEnabled(true)
        iActionBar.setHomeButtonEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 設定主要 UI
        setContentView(R.layout.main_second_flow)

        // 設定 Loading Dialog
        viewModel.loadingDialogStatus.observe(this, Observer { show ->
            handleLoadingDialog(show)
        })

        initActionBar()
        initTabBar()

        // On recreation the fragment manager restores the earlier fragment, so it is looked up
        // here. If it is still null, a new one is built below.
        var fragment: Fragment? = null
        if (savedInstanceState != null)
            fragment = supportFragmentManager.findFragmentById(R.id.content_frame)

        // 取出傳入的 Menu Item 資料
        val menuCampaignBean: MenuCampaignBean? = intent.getParcelableExtra("net.lantetix.phone.DataBean")

        // 若有資料才可建立主題內頁
        if (fragment == null && menuCampaignBean != null) {

            // The launch type is passed on to whichever fragment gets built, and defaults to 0
            // when the extra is absent.
            val launchType = intent.getIntExtra("key_launch_type", 0)

            val type: String = menuCampaignBean.type

            when (type) {

                // 欄目主題
                "a" -> {
                    // 預先載入所有 Mood Icon
                    MoodIconHelper.preloadAllMoodIcon(this)
                    // 設定標題
                    iActionBar.setTitle(menuCampaignBean.title)
                    // The bundle has a capacity of 1 to match its single launch-type entry, which
                    // travels alongside the channel fields.
                    val channelPagerFragmentBundle = Bundle(1)
                    channelPagerFragmentBundle.putInt("key_launch_type", launchType)
                    // 新增欄目內頁 Fragment
                    fragment = ChannelPagerFragment.newInstance(
                        menuCampaignBean.id,
                        menuCampaignBean.type,
                        menuCampaignBean.title,
                        menuCampaignBean.url,
                        channelPagerFragmentBundle
                    )
                }

                // 組員講堂
                "m" -> {
                    // 禁止 Appbar 隨 web 內容捲動
                    iToolbarBehavior.setScrolling(false)
                    // Url, title and launch type reach SigningBoardFragment only through these
                    // arguments.
                    val arguments = Bundle(3)
                    arguments.putString("net.lantetix.phone.Url", menuCampaignBean.url)
                    arguments.putString("title", menuCampaignBean.title)
                    arguments.putInt("key_launch_type", launchType)
                    fragment = SigningBoardFragment()
                    fragment.setArguments(arguments)
                }
            }

            // The fragment stays null when the type matched neither case, so nothing is added and
            // content_frame stays empty.
            fragment?.let {
                supportFragmentManager.addContent(R.id.content_frame, it)
            }
        }

    }

    /**
     * Called for each value emitted by loadingDialogStatus: true shows the progress indicator and
     * false hides it.
     */
    internal fun handleLoadingDialog(show: Boolean) {
        if (show) {
            iLoadingProgress.show()
        } else {
            iLoadingProgress.hide()
        }
    }

    /**
     * Writes an entry built by MainPageActivity.EntryBuilder with the value 2 into the given
     * intent.
     */
    override fun setUpPrimaryPageExtras(intent: Intent) {
        MainPageActivity.EntryBuilder.with(2).into(intent)
    }
}
