/*
 * Hosts the invoice feature's two tabs, scanning a QR code and matching prize numbers, under a
 * bottom shortcut bar. onCreate takes the tab bar, toolbar and loading interfaces from the
 * activity and reads the data list and starting feature from arguments. It also initialises the
 * view model's default URLs. onViewCreated builds the shortcut bar and warning page, then requests
 * resources. Finally it shows content with the chosen tab selected, or an error page when the
 * argument list is null or empty. titleResIds fixes the tab order that both the bar items and the
 * feature-to-tab lookup rely on.
 */
package net.lantetix.phone.app.view.fragment.invoice

import net.lantetix.phone.app.view.fragment.CallbackDispatcher
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem
import net.lantetix.module.common.extensions.getColorById
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.view.viewmodel.IInvoiceFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.InvoiceFrameViewModel
import net.lantetix.phone.databinding.FragmentInvoiceFrameBinding
import net.lantetix.phone.module.InvoiceManager
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.WarningPageView
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import net.lantetix.phone.widget.interfaces.IEdgeToEdgeHandle
import net.lantetix.phone.widget.interfaces.ILoadingProgress
import net.lantetix.phone.widget.interfaces.ITabBar
import net.lantetix.phone.widget.interfaces.IToolbarBehavior
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 發票功能的主要 Fragment
 *
 * 顯示兩個功能的切換按鈕 (掃描 QR Code、中獎號碼對兌) 和子功能的內容
 */
class InvoiceFrameFragment : Fragment() {

    private val tag = "InvoiceFrameFragment"

    var tabBar: ITabBar? = null
    var loadingProgress: ILoadingProgress? = null
    var toolbarBehavior: IToolbarBehavior? = null

    var dataList: ArrayList<Parcelable>? = null
    /**
     * Stays SCAN_CODE unless the arguments carry the feature key, because getInt falls back to
     * this value.
     */
    var feature: Int = InvoiceManager.SCAN_CODE

    internal val logTag = "InvoiceFrameFragment"

    /**
     * The position in this array is the tab index. Index 0 is scan code and index 1 is prize
     * match, and the feature lookup in onViewCreated depends on this order.
     */
    internal val titleResIds: IntArray = intArrayOf(
            R.string.invoice_scan_code,
            R.string.invoice_prize_match)

    /**
     * Resolved lazily through Koin as the concrete InvoiceFrameViewModel but used only through its
     * interface.
     */
    private val viewModel: IInvoiceFrameViewModel by viewModel<InvoiceFrameViewModel>()
    private var binding: FragmentInvoiceFrameBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val activity = requireActivity()
        // When the activity lacks this interface, all three fields stay null and every later call
        // on them is skipped by the safe calls.
        if (activity is IActivityListenerGetter) {
            tabBar = activity.getITabBar()
            toolbarBehavior = activity.getIToolbarBehavior()
            loadingProgress = activity.getILoadingProgress()
        }

        arguments?.run {
            // Null when the key is absent. Null or empty sends onViewCreated to the error page.
            dataList = getParcelableArrayList<Parcelable>("net.lantetix.phone.DataBean")
            feature = getInt(
                    "net.lantetix.phone.InvoiceFeature",
                    feature)
        }

        // Because this runs in onCreate, it always happens before the requestInvoiceResources call
        // in onViewCreated.
        viewModel.initDefaultUrls()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FragmentInvoiceFrameBinding.inflate(inflater).also { binding = it }.root
    }

    override fun onResume() {
        super.onResume()
        // 要固定住 ToolBar 和 TabBar，即設定不要滾動
        toolbarBehavior?.setScrolling(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This fragment supplies its own shortcut bar, so the host's loading indicator and tab bar
        // are hidden.
        loadingProgress?.hide()
        tabBar?.hide()

        binding?.let { theBinding ->

            // 工具列的 items
            theBinding.invoiceShortcutBar?.let { invoiceShortcutBar ->
                val context = invoiceShortcutBar.context
                // Each title string picks its icon. Any id not listed falls back to the platform
                // delete icon, so adding a title without an icon case still builds.
                val items = titleResIds.map { id ->
                    AHBottomNavigationItem(
                            context.resources.getString(id),
                            AppCompatResources.getDrawable(
                                    context, when (id) {
                                R.string.invoice_scan_code -> R.drawable.main_ic_shortcut_invoice_scan_code
                                R.string.invoice_prize_match -> R.drawable.main_ic_shortcut_invoice_prize_match
                                else -> android.R.drawable.ic_delete
                            })
                    )
                }
                invoiceShortcutBar.titleState = AHBottomNavigation.TitleState.ALWAYS_SHOW
                invoiceShortcutBar.defaultBackgroundColor = context.getColorById(R.color.shortcut_bar_background)
                invoiceShortcutBar.accentColor = context.getColorById(R.color.shortcut_active_item)
                invoiceShortcutBar.inactiveColor = context.getColorById(R.color.shortcut_inactive_item)
                invoiceShortcutBar.addItems(items)
                // The listener property is initialised at construction, so it is already set here
                // even though it is declared below this method.
                invoiceShortcutBar.setOnTabSelectedListener(tabSelectListener)

                (activity as? IEdgeToEdgeHandle)?.apply {
                    // Gives the system navigation bar the same colour as the shortcut bar when the
                    // host handles edge-to-edge drawing.
                    navigationBarColor?.value = invoiceShortcutBar.defaultBackgroundColor
                }
            }

            // setting the model to warning page buttons
            theBinding.warningPage?.let { warningPageView ->

                warningPageView.setPageStyle(PageStyle.Error(
                        R.string.invoice_response_error,
                        R.string.dlg_btn_reload))
                warningPageView.buttonClickListener = object : WarningPageView.OnButtonClickListener {
                    override fun onButtonClicked(page: Int) {
                        // Page 0 retries by requesting the resources again, page 1 does nothing,
                        // and any other value is only logged.
                        when(page) {
                            0 -> { viewModel.requestInvoiceResources() }
                            1 -> {}
                            else -> {
                                EtLog.e(tag,
                                        "[setButtonClickListener] unknown page: ",
                                        page)
                            }
                        }
                    }
                }

                // This is only the initial state. The data check below immediately switches it to
                // the error page when the data list is null or empty.
                warningPageView.showContent()
            }
        }

        // 從 ViewModel 請求到的 URLs
        viewModel.requestInvoiceResources()

        // With data, the content, bar and shadow are shown. Without data, the bar and shadow are
        // removed from layout with GONE and the error page is shown.
        if (dataList.isNullOrEmpty().not()) {
            binding?.warningPage?.showContent()
            binding?.invoiceShortcutBar?.visibility = View.VISIBLE
            binding?.shortcutShadow?.visibility = View.VISIBLE

            // 根據指定的 feature 選擇工具列的 item
            titleResIds.indexOf(when (feature) {
                // Any feature other than SCAN_CODE maps to prize match, so an unknown value
                // selects index 1. The -1 check skips selection only if a title is missing from
                // titleResIds.
                InvoiceManager.SCAN_CODE -> R.string.invoice_scan_code
                else -> R.string.invoice_prize_match
            }).takeIf { it != -1 }?.let { index ->
                binding?.invoiceShortcutBar?.setCurrentItem(index)
            }
        }
        else {
            binding?.warningPage?.showError()
            binding?.invoiceShortcutBar?.visibility = View.GONE
            binding?.shortcutShadow?.visibility = View.GONE
        }
    }

    /** 按鈕切換事件：切換發票掃描與對獎頁 */
    private val tabSelectListener: AHBottomNavigation.OnTabSelectedListener = CallbackDispatcher(this, 0)

}
