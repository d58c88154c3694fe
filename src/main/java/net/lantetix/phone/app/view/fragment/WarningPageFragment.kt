/*
 * Shows only the empty warning page for a tab whose content cannot be built, with no state or data
 * of its own.
 */
package net.lantetix.phone.app.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import net.lantetix.phone.widget.WarningPageView

/**
 * 無法建立內容的分頁（找不到分頁資料或網址空白）只顯示警示頁。
 */
class WarningPageFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WarningPageView(inflater.context).apply { showEmpty() }
}
