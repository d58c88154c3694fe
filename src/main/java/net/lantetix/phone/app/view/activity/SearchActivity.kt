/*
 * Hosts the search page: it reads the requested page index from the launch intent (0 when absent),
 * sets the layout and action bar, creates the analytics helper and places a SearchPagerFragment
 * for that index in the content area. Pressing back logs a search-return event.
 */
package net.lantetix.phone.app.view.activity

import android.os.Bundle
import net.lantetix.module.utils.extensions.replaceContent
import net.lantetix.phone.R
import net.lantetix.phone.app.view.fragment.search.SearchPagerFragment
import net.lantetix.phone.module.analytics.ga4.helper.Ga4SearchPagerHelper

/**
 * 搜尋類別內頁頁
 *
 */
class SearchActivity : BaseActivity() {

    lateinit var ga4Helper: Ga4SearchPagerHelper

    override fun handleNavigationBar(): Boolean = true

    override fun initActionBar() {
        super.initActionBar()
        title = getString(R.string.search)
        iActionBar.setDisplayHomeAsUpEnabled(true)
    }


    override fun onBackPressed() {
        super.onBackPressed()
        // This is logged after the default back handling has run. ga4Helper must already have been
        // assigned in onCreate, or this line throws.
        ga4Helper.logEventSearchReturn()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 取得傳入的搜尋頁面 Index
        val pageIndex: Int = intent.getIntExtra("net.lantetix.phone.SearchPage", 0)
        // 設定主體內頁
        setContentView(R.layout.activity_search)
        // 初始化 ActionBar
        initActionBar()
        ga4Helper = Ga4SearchPagerHelper(this)
        // 設定搜尋內頁父類別內容區
        supportFragmentManager.replaceContent(
            R.id.layout_content,
            SearchPagerFragment.getInstance(pageIndex)
        )
    }
}
