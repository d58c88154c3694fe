/*
 * Lets the user reorder home-screen widgets by dragging rows. onCreate logs the screen, then wires
 * the RecyclerView to an ItemTouchHelper driven by ItemDragCallback and to the adapter's
 * drag-start listener. It fills the adapter from an id array in the intent and drops ids with no
 * name. On back, saveOrderIfChanged compares the adapter's current ids with the original order.
 * Only when they differ does it log the names and store the new order through WidgetUtils.
 */
package net.lantetix.phone.app.view.activity

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.WidgetSettingBean
import net.lantetix.phone.module.analytics.ga4.helper.Ga4WidgetSettingHelper
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.utils.WidgetUtils
import net.lantetix.phone.widget.itemtouchhelper.ItemDragCallback
import net.lantetix.phone.widget.itemtouchhelper.OnStartDragListener
import net.lantetix.phone.widget.recyclerview.adapter.WidgetSettingAdapter

/**
 * 桌面 Widget 排序設定的 activity。
 *
 */
@StabilityInferred(parameters = 0)
class WidgetSettingActivity : BaseActivity() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var itemTouchHelper: ItemTouchHelper

    private val adapter = WidgetSettingAdapter()
    /**
     * Set on the first save attempt so that action-bar back and system back cannot both log and
     * store.
     */
    private var orderSaved = false
    /**
     * Holds the ids exactly as received, including ones later dropped for lacking a name, so [1,
     * 9, 3] with no name for 9 shows [1, 3] and counts as changed.
     */
    private var originalOrder: List<Int> = emptyList()

    private val ga4Helper by lazy { Ga4WidgetSettingHelper() }

    override fun initActionBar() {
        super.initActionBar()
        getIActionBar().run {
            setTitle(resources.getString(R.string.widget_setting_title))
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_widget_setting)

        GATracker.setCurrentScreen(this,
            GaUtils.buildPath(getString(R.string.ga_member_center),
                getString(R.string.ga_widget), getString(R.string.ga_order_setting)))

        ga4Helper.logScreenOrderSetting(this)

        // init action bar
        initActionBar()
        recyclerView = findViewById(R.id.recycler_view)
        recyclerView.run {
            layoutManager = LinearLayoutManager(this@WidgetSettingActivity)
            adapter = this@WidgetSettingActivity.adapter
        }

        // The helper is kept in a field because the drag-start listener below starts drags through
        // it.
        ItemDragCallback(adapter).let {
            itemTouchHelper = ItemTouchHelper(it)
            itemTouchHelper.attachToRecyclerView(recyclerView)
        }

        // 設定開始拖曳的監聽器
        adapter.setOnStartDragListener(object : OnStartDragListener {
            override fun startDrag(viewHolder: RecyclerView.ViewHolder) {
                itemTouchHelper.startDrag(viewHolder)
            }
        })

        // A missing intent or extra gives an empty order and an empty list.
        originalOrder = intent?.getIntArrayExtra("net.lantetix.phone.WidgetSettingSortArray")?.toList()
            ?: emptyList()

        adapter.submitList(
            originalOrder.mapNotNull { widgetId ->
                WidgetUtils.getNameById(widgetId)?.let { title ->
                    WidgetSettingBean(widgetId, title)
                }
            }
        )
    }

    private fun saveOrderIfChanged() {
        if (!orderSaved) {
            // Set before the comparison, so an unchanged order also counts as handled.
            orderSaved = true

            // Equal lists yield null; a null adapter list also stays null, because it never equals
            // originalOrder, so neither case is saved.
            val currentOrder = adapter.list?.map { bean -> bean.widgetId }
                .let { list ->
                    if (list == originalOrder)
                        null
                    else
                        list
                }
            currentOrder?.let { list ->
                val sb = StringBuilder().also { s ->
                    list.forEachIndexed { index, widgetId ->
                        s.append(WidgetUtils.getNameById(widgetId))
                        // Separates names with commas, leaving none at the end, so three names A,
                        // B and C become "A,B,C".
                        if (index != list.size - 1) {
                            s.append(',') // 用逗號分隔多個名字
                        }
                    }
                }.toString()
                // The same joined names go to both the GA event and the GA4 helper.
                GATracker.easySend(getString(R.string.ga_action_widget_setting_last_order), sb)
                ga4Helper.logEventOrderList(sb)

                // original order has been changed, must save new order to local
                WidgetUtils.setSortList(list)
            }
        }
    }

    override fun onActionBackPressed() {
        // The save runs after the base back handling.
        super.onActionBackPressed()
        saveOrderIfChanged()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        saveOrderIfChanged()
    }
}
