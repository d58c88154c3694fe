/*
 * Hosts a NaviView web item inside a card in a main-list RecyclerView. Its appearance comes from a
 * UiStyle picked when the holder is created. onPreBind keeps the ExtraNaviWebBean, onBind sizes
 * and loads the view, payload binds push partial results into the loaded page, and onUnbind clears
 * everything again. Requests from the page go out through mainListListener, tagged with the
 * holder's adapter position. Replies are expected back as payloads. The NaviView is destroyed when
 * the given Lifecycle reaches DESTROYED.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DimenRes
import androidx.annotation.LayoutRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.WebViewMode
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.databinding.ItemNaviWebBinding
import net.lantetix.phone.widget.NaviView
import net.lantetix.phone.widget.recyclerview.adapter.ExtraNaviWebBean
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import net.lantetix.phone.widget.recyclerview.requestevent.MainListRequestEvent
import net.lantetix.phone.widget.recyclerview.utils.PLMemberNotLogin
import net.lantetix.phone.widget.recyclerview.utils.PLSavePhotoResult
import net.lantetix.phone.widget.recyclerview.utils.PLTempCode

class NaviWebViewHolder(
    private val binding: ItemNaviWebBinding,
    lifecycle: Lifecycle,
    private val uiStyle: UiStyle
) : EtRecyclerViewHolder(binding.root) {

    /**
     * Each style fixes the card corner radius, card elevation, fallback ratio and web view mode.
     * Styles are data objects, so the create() and init checks compare against single instances.
     */
    sealed class UiStyle(
        @DimenRes val cardRadiusRes: Int,
        @DimenRes val cardElevationRes: Int,
        val defaultDimensionRatioStr: String,
        val webViewMode: WebViewMode
    ) {
        data object ExtraNaviWeb : UiStyle(
            cardRadiusRes = R.dimen.item_card_corner_radius,
            cardElevationRes = R.dimen.item_card_no_elevation,
            defaultDimensionRatioStr = "W,156:640",
            webViewMode = WebViewMode.TypeA()
        )

        data object DailyLoginNaviWeb : UiStyle(
            cardRadiusRes = R.dimen.item_card_no_corner_radius,
            cardElevationRes = R.dimen.item_card_no_elevation,
            defaultDimensionRatioStr = "H,4:3",
            webViewMode = WebViewMode.TypeA()
        )

        data object MemberCenter : UiStyle(
            cardRadiusRes = R.dimen.common_m2,
            cardElevationRes = R.dimen.item_card_no_elevation,
            defaultDimensionRatioStr = "W,65:328",
            webViewMode = WebViewMode.SpecialX
        ) {
            /**
             * MemberCenter is the only style with this field. init reads it after the smart cast
             * and applies it as left and right margin on the container.
             */
            @DimenRes
            val horizontalMargin: Int = R.dimen.common_m4
        }

        data object LiveShorts : UiStyle(
            cardRadiusRes = R.dimen.item_card_corner_radius,
            cardElevationRes = R.dimen.item_card_no_elevation,
            defaultDimensionRatioStr = "H,144:256",
            webViewMode = WebViewMode.TypeA()
        )
    }

    /**
     * Ties the NaviView's teardown to a Lifecycle. The helper registers itself in init, so
     * building one is all a caller needs to do.
     */
    class NaviViewLifecycleHelper(
        private val naviView: NaviView,
        private val lifecycle: Lifecycle
    ) : LifecycleEventObserver {
        init {
            lifecycle.addObserver(this)
        }

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            // The check uses the lifecycle's current state, not the event type. After the view is
            // destroyed the observer removes itself, so destroy runs only once.
            if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                naviView.destroy()
                lifecycle.removeObserver(this)
            }
        }
    }

    companion object {
        @LayoutRes
        @JvmField
        val LAYOUT_ID: Int = R.layout.item_navi_web

        /**
         * Inflates the item and applies the size and background choices that depend on the style.
         * The holder then finishes the card styling in its init block.
         */
        fun create(
            parent: ViewGroup,
            lifecycle: Lifecycle,
            uiStyle: UiStyle
        ): NaviWebViewHolder {
            val binding: ItemNaviWebBinding = ItemNaviWebBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            // Inflating with a parent but without attaching still gives the root layout params.
            // LiveShorts replaces the width and height with fixed pixel sizes.
            if (uiStyle == UiStyle.LiveShorts) {
                binding.root.apply {
                    val layoutParams = this.layoutParams
                    layoutParams.width = parent.resources.getDimensionPixelSize(R.dimen.news_item_live_shorts_width)
                    layoutParams.height = parent.resources.getDimensionPixelSize(R.dimen.news_item_live_shorts_height)
                    this.layoutParams = layoutParams
                }
            }
            // DailyLoginNaviWeb is the only style left out here, so it keeps the NaviView's
            // default background setting.
            if (uiStyle == UiStyle.MemberCenter || uiStyle == UiStyle.ExtraNaviWeb || uiStyle == UiStyle.LiveShorts) {
                binding.naviView.setForceBg(false)
            }
            return NaviWebViewHolder(binding, lifecycle, uiStyle)
        }
    }

    /**
     * This field is set only by onPreBind, for the matching adapter type. While it is null, onBind
     * does nothing.
     */
    private var naviWebBean: ExtraNaviWebBean? = null

    /**
     * Assigned by the owner of the list. If it is null, requests from the page are dropped.
     */
    var mainListListener: IMainListEventListener? = null
    private val requestCallback: NaviView.RequestCallback

    init {
        // The helper is not kept in a field, because it registers with the lifecycle in its own
        // init.
        @Suppress("UNUSED_VARIABLE") val naviViewLifecycleHelper = NaviViewLifecycleHelper(binding.naviView, lifecycle)
        val naviWebContainer = binding.naviWebContainer
        when (uiStyle) {
            is UiStyle.MemberCenter -> {
                // setting margin of the container
                val layoutParams = naviWebContainer.layoutParams as ViewGroup.MarginLayoutParams
                val margin = itemView.resources.getDimensionPixelSize(uiStyle.horizontalMargin)
                layoutParams.leftMargin = margin
                layoutParams.rightMargin = margin
                naviWebContainer.layoutParams = layoutParams
            }
            else -> {
            }
        }
        // Elevation and radius are read in pixels from the style's dimension resources and set for
        // every style, after any MemberCenter margin.
        naviWebContainer.elevation = itemView.resources.getDimension(uiStyle.cardElevationRes)
        naviWebContainer.radius = itemView.resources.getDimension(uiStyle.cardRadiusRes)

        binding.naviView.onScreenTouchCallback = {
        }

        // Built once for each holder. It is handed to the NaviView only in onBind and taken back
        // in onUnbind.
        requestCallback = object : NaviView.RequestCallback {
            override fun requestMemberInfo() {
                // The position is read when the page makes the request, not when the callback is
                // built. This lets the list route the reply as a payload to the item that is bound
                // now.
                mainListListener?.onRequest(MainListRequestEvent.NaviWebReqTempCode(bindingAdapterPosition))
            }

            override fun requestMemberLoginAndTempCode() {
                mainListListener?.onRequest(MainListRequestEvent.NaviWebReqMemberLoginAndTempCode(bindingAdapterPosition))
            }

            override fun saveToPhotos(fileName: String?, mimeType: String?, fileUrl: String?) {
                mainListListener?.onRequest(MainListRequestEvent.NaviWebSavePhotos(bindingAdapterPosition, fileName, mimeType, fileUrl))
            }
        }
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)
        // 127: adapter data type of a navi web item
        if (data?.adapterDataType == AdapterData.TYPE_MEMBER_CENTER_NAVI_WEB) {
            naviWebBean = data.getBean() as ExtraNaviWebBean
        }
    }

    override fun onBind() {
        // The bean's size wins only when both sides are at least 1. For example, width 640 and
        // height 156 gives "W,156:640". A width or height of 0 falls back to the style's default
        // ratio.
        naviWebBean?.let { bean ->
            val dimensionRatioStr = if (bean.width >= 1 && bean.height >= 1) "W,${bean.height}:${bean.width}"
            else uiStyle.defaultDimensionRatioStr
            val naviView = binding.naviView
            naviView.setDimensionRatio(dimensionRatioStr)
            naviView.setWebViewMode(uiStyle.webViewMode)
            naviView.requestCallback = requestCallback
            naviView.load(bean.naviWeb)
        }
    }

    /**
     * Partial update: the page is not reloaded. Each known payload is forwarded to the loaded view
     * in list order, and payload types that are not recognised are ignored.
     */
    override fun onBind(payloads: MutableList<Any>) {
        payloads.forEach { payload ->
            val naviView = binding.naviView
            when (payload) {
                is PLTempCode -> naviView.setTempCode(payload.code)
                is PLMemberNotLogin -> naviView.setMemberNotLogin()
                is PLSavePhotoResult -> naviView.setSavePhotosResult(payload.isSuccess)
            }
        }
    }

    /**
     * The callback is detached so the cleared view can't send requests for a position this holder
     * no longer holds.
     */
    override fun onUnbind() {
        super.onUnbind()
        binding.naviView.apply {
            clear()
            requestCallback = null
        }
        naviWebBean = null
    }
}
