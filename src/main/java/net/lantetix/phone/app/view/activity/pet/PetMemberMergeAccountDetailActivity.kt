/*
 * Shows a pet member account's details as read-only rows. onCreate takes a
 * PetMemberAccountInfoBean from the intent extra that newIntent writes and turns it into five
 * ProfileItemView rows with EditMode.NONE: name, card number, issue date, points and issuing
 * store. It also sends a page-view hit and records the analytics screen, and onDestroy releases
 * the profile view.
 */
package net.lantetix.phone.app.view.activity.pet

import android.content.Context
import android.content.Intent
import android.os.Bundle

import net.lantetix.module.common.model.state.EditMode
import net.lantetix.module.common.model.state.ProfileItem
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.PetMemberAccountInfoBean
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.app.view.activity.BaseActivity
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.StringFormatUtil
import net.lantetix.phone.widget.ProfileItemView

class PetMemberMergeAccountDetailActivity : BaseActivity() {
    /**
     * The simple class name is passed to HitPvApiModel as its tag.
     */
    private val logTag = PetMemberMergeAccountDetailActivity::class.java.simpleName
    private lateinit var profileItemView: ProfileItemView
    /**
     * The pattern given here is what the issue-date row is formatted with, through
     * parseTimeFormat.
     */
    private val dateTimeMgr = DateTimeManager("yyyy-MM-dd")

    override fun initActionBar() {
        super.initActionBar()
        iActionBar.apply {
            title = resources.getString(R.string.pet_member_center_member_merge_account)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pet_member_merge_account_detail)

        initActionBar()

        profileItemView = findViewById(R.id.profile_item_view)

        // If the extras or the bean are missing, no items are assigned, but the page hit and
        // screen tracking below still run. The issue date goes through dateTimeMgr, and the points
        // row joins the thousand-separated point value with the point_character string.
        intent?.extras?.getParcelable<PetMemberAccountInfoBean>("net.lantetix.phone.PetMemberAccountInfoBean")
            ?.let { bean ->
                profileItemView.items = listOf(
                    ProfileItem.InputItem(
                        id = 2132018216L,
                        title = getString(R.string.module_common_member_name),
                        content = bean.name,
                        editMode = EditMode.NONE
                    ),
                    ProfileItem.InputItem(
                        id = 2132018211L,
                        title = getString(R.string.module_common_issue_card_number),
                        content = bean.cardNumber,
                        editMode = EditMode.NONE
                    ),
                    ProfileItem.InputItem(
                        id = 2132018212L,
                        title = getString(R.string.module_common_issue_date),
                        content = dateTimeMgr.parseTimeFormat(bean.cardIssuedDate),
                        editMode = EditMode.NONE
                    ),
                    ProfileItem.InputItem(
                        id = 2132018386L,
                        title = getString(R.string.pet_member_point),
                        content = StringFormatUtil.toNumberFormatWithThousandSeparator(bean.point) +
                            getString(R.string.point_character),
                        editMode = EditMode.NONE
                    ),
                    ProfileItem.InputItem(
                        id = 2132018213L,
                        title = getString(R.string.module_common_issue_shop),
                        content = bean.storeName,
                        editMode = EditMode.NONE
                    )
                )
            }
        // Sent on every onCreate, including when no bean was found.
        HitPvApiModel(logTag).hitPetMemberPage()

        GATracker.setCurrentScreen(this, getString(R.string.ga_screen_pet_account_merge_with_details))
    }

    override fun onDestroy() {
        super.onDestroy()

        // Safe to reach here only because onCreate assigns this lateinit view before anything else
        // in that method can return.
        profileItemView.release()
    }

    companion object {
        /**
         * Create an intent for navigating to [PetMemberMergeAccountDetailActivity].
         *
         * @param context the required context
         * @param bean the [PetMemberAccountInfoBean] which need to show member account info
         * @return the intent to [PetMemberMergeAccountDetailActivity].
         */
        fun newIntent(context: Context, bean: PetMemberAccountInfoBean): Intent {
            // The extra key must match the one onCreate reads, or the rows stay empty.
            return Intent(context, PetMemberMergeAccountDetailActivity::class.java).apply {
                putExtra("net.lantetix.phone.PetMemberAccountInfoBean", bean)
            }
        }
    }
}
