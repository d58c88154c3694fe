/*
 * Shows a list of voice news alarm entries. The Koin view model's alarmList LiveData feeds an
 * AsyncEpoxyController, which renders one text row per string into the RecyclerView. onCreate
 * wires the action bar, controller, recycler view and observer before asking the view model for
 * the list. An add item is placed in the options menu.
 */
package net.lantetix.phone.app.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.AsyncEpoxyController
import net.lantetix.phone.R
import net.lantetix.phone.app.view.viewmodel.IVoiceNewsAlarmViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VoiceNewsAlarmViewModel
import net.lantetix.phone.databinding.ActivityVoiceNewsAlarmBinding
import net.lantetix.phone.widget.recyclerview.epoxymodel.TextItemModel_
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 語音新聞鬧鐘設定Activity
 */
@StabilityInferred(parameters = 0)
class VoiceNewsAlarmActivity : BaseActivity() {

    private lateinit var binding: ActivityVoiceNewsAlarmBinding

    /**
     * Resolved through Koin as VoiceNewsAlarmViewModel but used only through the
     * IVoiceNewsAlarmViewModel interface.
     */
    private val viewModel: IVoiceNewsAlarmViewModel by viewModel<VoiceNewsAlarmViewModel>()

    private lateinit var controller: VoiceNewsAlarmController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVoiceNewsAlarmBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initActionBar()
        // The controller must exist before initRecyclerView, which reads its adapter.
        controller = createController()

        initRecyclerView()
        // Each emitted list replaces controller.dataList, which triggers a rebuild of the rows.
        // The request is issued only after the observer is registered.
        viewModel.alarmList.observe(this) {
            controller.dataList = it
        }
        viewModel.requestAlarmList()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.add(
            Menu.NONE,
            R.id.et_action_setting,
            0,
            resources.getString(R.string.voice_news_add_alarm)
        )?.apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            setIcon(android.R.drawable.ic_menu_add)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Returning true consumes the add item here, so it is never passed to the base
            // handler.
            R.id.et_action_setting -> true
            else -> super.onOptionsItemSelected(item)
        }
    }


    private fun createController(): VoiceNewsAlarmController {
        return VoiceNewsAlarmController().apply {
            itemClickListener = { _ ->

            }
        }
    }

    private fun initRecyclerView() {
        with(binding.recyclerView) {
            adapter = controller.adapter
            layoutManager = LinearLayoutManager(this@VoiceNewsAlarmActivity)
        }
    }

    override fun initActionBar() {
        super.initActionBar()
        iActionBar.setDisplayHomeAsUpEnabled(true)
        iActionBar.setHomeButtonEnabled(true)
        iActionBar.setTitle(getString(R.string.voice_news_alarm))
    }

    class VoiceNewsAlarmController : AsyncEpoxyController() {

        var itemClickListener: ((String) -> Unit)? = null

        /**
         * Every assignment, even of an equal list, requests a new asynchronous model build.
         */
        var dataList = listOf<String>()
            set(value) {
                field = value
                requestModelBuild()
            }

        override fun buildModels() {
            dataList.forEachIndexed { index, data ->
                add(TextItemModel_().apply {
                    // Rows use their position as id, so the same position keeps the same id across
                    // rebuilds. Only the first row uses the flow bar layout; for example, ["a",
                    // "b"] gives a flow bar row followed by a simple list row.
                    id(index)
                    title(data)
                    if (index == 0) {
                        this.layoutResId(R.layout.list_item_flow_bar)
                    } else {
                        layoutResId(R.layout.list_item_simple_list)
                    }
                    onItemClicked {
                        // Forwards the row's string; the click is dropped while the listener is
                        // null.
                        this@VoiceNewsAlarmController.itemClickListener?.invoke(data)
                    }
                })
            }
        }
    }

    companion object {
        /**
         * Create Intent base.
         */
        fun newIntent(context: Context): Intent {
            // Builds an explicit intent for this activity with no extras.
            return Intent(context, VoiceNewsAlarmActivity::class.java)
        }
    }
}
