/*
 * A single function object whose behavior is picked by kind: it casts the stored target, and for
 * most kinds the argument, to the types that kind expects and returns the result, or Unit for
 * side-effect branches. The cases cover a keyboard offset, paging item keys, launching a cover ad,
 * starting an activity, flow bar clicks, appending log lines, highlighting invoice digits,
 * member-center clicks and web-item touches. A target or argument of the wrong type for its kind
 * throws ClassCastException.
 */
package app.video.compose2

import android.app.Activity
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import androidx.compose.ui.unit.IntOffset
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import app.paging.ItemKeyFunction
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.compose.state.CommentBoardState
import net.lantetix.phone.compose.ui.video.ItemKey
import net.lantetix.phone.helper.CoverAdHelper
import net.lantetix.phone.helper.KeyboardHeightProvider
import net.lantetix.phone.utils.EtCoverAdUtils
import net.lantetix.phone.widget.FlowBar
import net.lantetix.phone.widget.instantlog.LauncherLogView
import net.lantetix.phone.widget.interfaces.IPromotion
import net.lantetix.phone.widget.recyclerview.adapter.MemberCenterRealTimeBean
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.viewholder.InvoiceWidgetViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.MemberCenterRealTimeHolder
import net.lantetix.phone.widget.recyclerview.viewholder.NaviWebViewHolder

/**
 * 依 kind 分派處理的 (Any?) -> Any? 函式
 *
 * @param target 處理所用的物件
 * @param kind 處理分類
 */
private class DispatchLambda(private val target: Any, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val any: Any = when (kind) {
            // Ignores p1 and negates the keyboard height so content moves up by it; a 300-pixel
            // keyboard gives IntOffset(0, -300).
            0 -> (target as CommentBoardState).keyboardState.value.let {
                IntOffset(
                    x = 0,
                    y = -(it as KeyboardHeightProvider.KeyboardState).keyboardHeight
                )
            }
            1 -> (target as LazyPagingItems<Any>).let {
                (p1 as Int).let { index ->
                    when {
                        // Only indices below itemCount get a real key; with 5 items, index 5
                        // yields ItemKey.Invalid(5) instead of reading past the end.
                        index < it.itemCount -> {
                            it.itemKey(ItemKeyFunction(index, 3)).invoke(index)
                        }
                        else -> {
                            ItemKey.Invalid(index)
                        }
                    }
                }
            }
            // A null ad bean does nothing, and the branch always returns Unit whether or not the
            // ad is launched.
            2 -> (target as CoverAdHelper).let {
                (p1 as AdBean?)?.apply {
                    val promotion = it.promotionRef.get()
                    // Proceeds when the promotion reference is already cleared or the utility
                    // allows this ad type and menu type; then it marks the ad, flags the promotion
                    // as in a cover ad and passes the bean and its URL to launchCoverAd.
                    if (promotion == null || EtCoverAdUtils.isPerformable(promotion, adType, it.menuType)) {
                        val viewModel = it.coverAdViewModel
                        viewModel.markAd(adType = adType)
                        promotion?.setInPromotion(IPromotion.PROMOTION_TYPE.COVER_AD, true)

                        bundleOf(
                            "key_cover_ad" to this,
                            "net.lantetix.phone.CoverAdUrl" to viewModel.getAdUrl(adType = adType)
                        ).let(it.launchCoverAd::invoke)
                    }
                }
                Unit
            }
            // p1 must be an Intent; the result is Unit.
            3 -> (target as Activity).startActivity(p1 as Intent)
            4 -> FlowBar.FlowBarController.handleItemClick(
                target as FlowBar.FlowBarController,
                p1 as FlowBar.IFlowBarData
            )
            // Copies the current list, appends the message with index equal to the old size, e.g.
            // 3 entries give index 3, and assigns the copy back instead of mutating the existing
            // list.
            5 -> (target as LauncherLogView).let { view ->
                (p1 as String).let { message ->
                    var list = view.controller.dataList.toMutableList()
                    list.add(LauncherLogView.LauncherLog((list.lastIndex) + 1, message))
                    view.controller.dataList = list
                    // Scrolls to the newly appended entry, the last index of the new list.
                    view.recyclerView.scrollToPosition(list.lastIndex)
                }
            }
            6 -> (target as InvoiceWidgetViewHolder).let {
                (p1 as String).let { text ->
                    SpannableString(text).apply {
                        // Text must have at least three characters, or the negative start makes
                        // setSpan throw; "12345678" highlights "678".
                        setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    it.itemView.context,
                                    R.color.invoice_widget_highlight_digits
                                )
                            ),
                            length - 3/*last 3 digits*/, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
            // Delegates the click to the holder's companion handler with the real-time bean.
            7 -> (target as MemberCenterRealTimeHolder).let {
                (p1 as MemberCenterRealTimeBean.RealTimeInfoBean).let { bean ->
                    MemberCenterRealTimeHolder.handleRealTimeClick(it, bean)
                }
            }
            else -> (target as NaviWebViewHolder).let {
                (p1 as MotionEvent).let { event ->
                    // 手指放開時當作點擊
                    it.naviWebBean?.let { bean ->
                        when (event.action) {
                            // With no bean bound, or no listener, the touch is dropped.
                            MotionEvent.ACTION_UP ->
                                it.mainListListener?.onClick(MainListClickEvent.NaviWeb(bean))
                        }
                    }
                    // The result is Unit for every action, not a consumed flag.
                    Unit
                }
            }
        }
        return any
    }
}
