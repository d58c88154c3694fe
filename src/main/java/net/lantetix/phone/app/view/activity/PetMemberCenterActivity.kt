/*
 * Shows the pet member center by placing a PetMemberCenterFragment in the activity's container. It
 * slides in from the right on open and slides out to the right on finish, and a 300 ms placeholder
 * animation covers the other side of each transition. Up navigation goes to the main page's
 * primary-page action with entry 4 instead of plain parent navigation.
 */
package net.lantetix.phone.app.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import net.lantetix.phone.R
import net.lantetix.phone.app.view.fragment.PetMemberCenterFragment
import net.lantetix.phone.utils.EtIntent

@StabilityInferred(parameters = 0)
class PetMemberCenterActivity : BaseActivity() {

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, PetMemberCenterActivity::class.java)
        }
    }

    override fun getParentActivityIntent(): Intent? {
        // When no parent is declared, super returns null and the safe-call apply is skipped, so
        // null is returned unchanged.
        return super.getParentActivityIntent()?.apply {
            action = EtIntent.ACTION_SHOW_PRIMARY_PAGE
            MainPageActivity.EntryBuilder
                .with(4)
                .into(this)
        }
    }

    override fun initActionBar() {
        super.initActionBar()
        iActionBar.setDisplayHomeAsUpEnabled(true)
        iActionBar.setHomeButtonEnabled(true)
        iActionBar.setTitle(getString(R.string.pet_cloud))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pet_member_center)
        // Must follow setContentView in onCreate so the enter transition applies to this
        // activity's launch.
        overridePendingTransition(R.anim.slide_in_right, R.anim.fake_anim_300ms)
        initActionBar()

        val fragment = PetMemberCenterFragment()
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
    }

    override fun finish() {
        // The exit animation is set after super.finish() so that it replaces the default close
        // transition.
        super.finish()
        overridePendingTransition(R.anim.fake_anim_300ms, R.anim.slide_out_right)
    }
}
