package net.lantetix.phone.app.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.module.common.extensions.showToast
import net.lantetix.phone.R
import net.lantetix.phone.app.view.viewmodel.ICacheFileViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CacheFileViewModel
import net.lantetix.phone.widget.recyclerview.adapter.CacheFilesAdapter
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * DialogFragment for cache files
 */
class CacheDialogFragment : DialogFragment() {
    @JvmField
    val viewModelLazy: Lazy<ICacheFileViewModel> = viewModel<CacheFileViewModel>()
    private val viewModel: ICacheFileViewModel by viewModelLazy
    internal var titleView: TextView? = null
    internal var adapter: CacheFilesAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is built here rather than in onViewCreated, so it outlives view recreation.
        // The cache file list is requested once per fragment instance, not each time the view is
        // rebuilt.
        adapter = CacheFilesAdapter(requireContext())
        viewModel.requestCacheFiles()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dlg_et_cache_file, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView = view.findViewById(R.id.dlg_title)
        // 0: clear all, 1: close
        view.findViewById<Button>(R.id.clear_all).setOnClickListener(CacheDialogClickListener(this, 0))
        view.findViewById<Button>(R.id.close_btn).setOnClickListener(CacheDialogClickListener(this, 1))
        val expandableListView = view.findViewById<ExpandableListView>(R.id.file_list)
        expandableListView.setAdapter(adapter)
        expandableListView.setOnGroupClickListener(ExpandableGroupClickListener())
        if (adapter != null) {
            adapter!!.onItemDeletedListener = object : IMainListEventListener {
                override fun onClick(clickEvent: MainListClickEvent) {
                    when (clickEvent) {
                        is MainListClickEvent.CacheFilesDelete -> {
                            // Deletion goes only through the view model. The list updates when
                            // cacheFileNode emits again, not by changing the adapter here.
                            viewModel.deleteCacheFile(clickEvent.fileNode)
                        }
                        else -> {
                        }
                    }
                }
            }
        }
        val context: Context = requireContext()
        with(viewModel) {
            // Observers are tied to viewLifecycleOwner, so they detach when the view is destroyed
            // and are not stacked when it is recreated.
            message.observeNonNull(viewLifecycleOwner) {
                context.showToast(it)
            }
            // The adapter is non-null from onCreate on, so every emitted node tree reaches the
            // list.
            cacheFileNode.observe(viewLifecycleOwner) { adapter?.setList(it.fileList) }
        }
    }

}
