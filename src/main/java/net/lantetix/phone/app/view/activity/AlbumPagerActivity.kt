/*
 * Hosts an AlbumPagerFragment below an action bar with an up arrow. It copies the launching
 * intent's album JSON, title and launch type into the fragment's arguments.
 */
package net.lantetix.phone.app.view.activity

import android.content.Intent
import android.os.Bundle
import net.lantetix.phone.R
import net.lantetix.phone.app.view.FragmentUtils
import net.lantetix.phone.app.view.fragment.album.AlbumPagerFragment

class AlbumPagerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_album_pager)
        initActionBar()
        setUpCommonViews()

        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores it and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            val fragment = AlbumPagerFragment()
            val bundle = Bundle(3)
            bundle.putString("m1_json", intent.getStringExtra("m1_json"))
            bundle.putString("m1_title", intent.getStringExtra("m1_title"))
            // A missing launch type is passed on as 0.
            bundle.putInt("key_launch_type", intent.getIntExtra("key_launch_type", 0))
            fragment.arguments = bundle
            FragmentUtils.addFragment(supportFragmentManager, R.id.content_frame, fragment)
        }
    }

    override fun setUpPrimaryPageExtras(intent: Intent) {
        MainPageActivity.Launcher.of(2).putExtras(intent)
    }

    override fun initActionBar() {
        super.initActionBar()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }
}
