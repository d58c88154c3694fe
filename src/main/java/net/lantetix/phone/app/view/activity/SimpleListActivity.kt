/*
 * Shows a titled list of SimpleItemBean texts passed in as EntryArgs, which newIntent puts into
 * the launch intent and onCreate reads back. SimpleListController turns the current list into
 * Epoxy text rows and rebuilds whenever its list is replaced. When the args are clickable, a row
 * click goes to the item listener. When they are searchable, a search box in the options menu
 * filters the original list and swaps the result into the controller. entryArgs must be set before
 * initActionBar and onCreateOptionsMenu read it.
 */
package net.lantetix.phone.app.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callbacks.SwitchFunction1
import com.airbnb.epoxy.AsyncEpoxyController
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.SimpleItemBean
import net.lantetix.phone.kotlin.extension.getEntryArgs
import net.lantetix.phone.kotlin.extension.setupEdgeToEdgeNavigationBar
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import net.lantetix.phone.widget.recyclerview.epoxymodel.textItem

/**
 * Simple list activity
 *
 * 純列表式樣
 *
 */
class SimpleListActivity : BaseActivity() {

    /**
     * EntryArgs is Parcelable so it can travel in the intent extras. Clicks and search stay off
     * unless the caller turns them on.
     */
    @Parcelize
    class EntryArgs(
            val title: String,
            val list: List<SimpleItemBean>,
            val isClickable: Boolean = false,
            val isSearchable: Boolean = false
    ) : Parcelable

    class SimpleListController : AsyncEpoxyController() {

        /**
         * Assigning a new list requests a model rebuild, and the rebuild runs asynchronously.
         * Replace the whole list to refresh the rows.
         */
        var dataList: List<SimpleItemBean> = emptyList()
            set(value) {
                field = value
                requestModelBuild()
            }

        var itemClickListener: ((SimpleItemBean) -> Unit)? = null

        override fun buildModels() {
            dataList.forEachIndexed { index, bean ->
                textItem {
                    // Row ids are list positions, so after filtering the same id can mean a
                    // different item. For example, filtering [a, b] down to [b] gives b the id 0.
                    id(index)
                    title(bean.text)
                    layoutResId(R.layout.list_item_simple_list)
                    onItemClicked {
                        // The listener is read at click time, so clicks do nothing when none is
                        // set. A listener set after the build still receives clicks.
                        this@SimpleListController.itemClickListener?.invoke(bean)
                    }
                }
            }
        }
    }

    private lateinit var entryArgs: EntryArgs
    private lateinit var controller: SimpleListController

    override fun handleNavigationBar(): Boolean = true

    override fun initActionBar() {
        super.initActionBar()

        val args = entryArgs

        iActionBar.setTitle(args.title)
        iActionBar.setCustomHomeIndicatorResId(R.drawable.main_ic_simple_list_dark_close)
        iActionBar.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_simple_list)

        // This must run before initActionBar, which reads entryArgs for the title.
        entryArgs = intent.extras.getEntryArgs()

        initActionBar()

        controller = SimpleListController().apply {
            dataList = entryArgs.list
            if (entryArgs.isClickable) {
                // The picked item goes back to the caller as this page's result
                itemClickListener = { bean ->
                    SwitchFunction1(this@SimpleListActivity, 9)(bean)
                }
            }
        }

        findViewById<RecyclerView>(R.id.recycler_view).apply {
            adapter = controller.adapter
            layoutManager = LinearLayoutManager(this@SimpleListActivity)
            addItemDecoration(EtItemDecoration().apply {
                setItemSpacing(context.resources.getDimension(R.dimen.item_divider))
                setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.bg_item_divider))
            })

            setupEdgeToEdgeNavigationBar(this@SimpleListActivity)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Without the searchable flag or a menu, nothing is inflated here and only the default
        // handling runs.
        if (entryArgs.isSearchable && menu != null) {
            menuInflater.inflate(R.menu.dev_search, menu)
            val searchView = menu.findItem(R.id.appSearchBar).actionView as SearchView
            searchView.apply {
                queryHint = "Search"
                setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(query: String): Boolean {
                        // Returning false leaves submit to the SearchView's default handling,
                        // since filtering already happens on every text change.
                        return false
                    }

                    override fun onQueryTextChange(newText: String): Boolean {
                        // Filtering always starts from entryArgs.list, not the list on screen, so
                        // deleting characters brings items back. Matching ignores case: "ab" keeps
                        // "Cab" but not "ba". An empty query keeps every item.
                        val list = mutableListOf<SimpleItemBean>()
                        entryArgs.list.forEach {
                            if (it.text.contains(newText, true)) {
                                list.add(it)
                            }
                        }
                        controller.dataList = list
                        return true
                    }
                })
            }
        }

        return super.onCreateOptionsMenu(menu)
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context, args: EntryArgs): Intent {
            return Intent(context, SimpleListActivity::class.java).apply {
                putExtra("net.lantetix.phone.EntryArgs", args)
            }
        }
    }

}
