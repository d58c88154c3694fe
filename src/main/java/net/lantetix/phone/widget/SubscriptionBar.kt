/*
 * Shows subscriptions as a horizontal scrolling strip: a FrameLayout wraps a RecyclerView with a
 * horizontal LinearLayoutManager and a spacing decoration, and each item is sized so that 4.5
 * items fill the width. Item width is first computed from the screen width at construction, then
 * recomputed from the measured width on every measure pass. When the width changes, a posted
 * runnable calls notifyDataSetChanged so each bound holder applies the new width. Callers supply
 * data through setList and clicks through setOnItemClickListener, and both go straight to the
 * inner adapter.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import net.lantetix.module.base.logging.Logger
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.SubscriptionBean
import net.lantetix.phone.loading.handler.ErrorLoadingResultHandler
import net.lantetix.phone.loading.handler.LoadingResultHandler
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.ScreenUtils
import net.lantetix.phone.widget.recyclerview.decoration.SpacingItemDecoration
import net.lantetix.phone.widget.recyclerview.adapter.EtImageRequestAdapter
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase

class SubscriptionBar : FrameLayout {


    /**
     * Start margin passed to the decoration and also subtracted when computing item width, so the
     * two must stay the same value.
     */
    private val leftMargin: Float

    private val itemSpacing: Float

    /**
     * A fractional count, so after the whole items only part of the next one fits across the
     * width.
     */
    private val visibleItemNumber: Float

    private var recyclerView: RecyclerView = RecyclerView(context)

    /**
     * Stays 0 until measureItemWidth first runs; SmallViewHolder reads it on every bind.
     */
    private var itemWidth: Int = 0

    private var adapter: SubscriptionAdapter

    /**
     * Kept as one instance so removeCallbacks can drop a pending post of it before it is posted
     * again.
     */
    private val notifyAdapterDataChangeRunnable: Runnable


    /**
     * The three constructors repeat the same setup, so any change here must be made in all three.
     */
    constructor(context: Context) : super(context) {
        leftMargin = context.resources.getDimension(R.dimen.common_m3)
        itemSpacing = context.resources.getDimension(R.dimen.common_m4)
        visibleItemNumber = 4.5f
        // The bar's own params match the parent's width and wrap its content in height; a parent
        // that sets other params later replaces these.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        val layoutParam = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT)
        addView(recyclerView, layoutParam)
        val spacingItemDecoration = SpacingItemDecoration()
        spacingItemDecoration.setItemSpacing(itemSpacing)
        // The first margin is leftMargin, the same value measureItemWidth subtracts; the other
        // three come from separate dimens.
        spacingItemDecoration.setMargins(leftMargin,
            context.resources.getDimension(R.dimen.common_m3),
            context.resources.getDimension(R.dimen.common_m3),
            context.resources.getDimension(R.dimen.common_m2))
        val layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        recyclerView.addItemDecoration(spacingItemDecoration)
        recyclerView.layoutManager = layoutManager
        // Gives items a width before the first measure, based on the full screen width; onMeasure
        // later corrects it to the real width.
        measureItemWidth(ScreenUtils.getScreenWidth(context))
        Logger.debug(TAG, "[init] itemWidth:  $itemWidth")
        // The adapter is an inner class, so its holders read this bar's itemWidth at bind time
        // rather than copying it.
        adapter = SubscriptionAdapter(EtImageLoader.with(this))
        recyclerView.setAdapter(adapter)
        setBackgroundColor(ContextCompat.getColor(context, R.color.subscription_item_background))

        // Assigned last because it is a val that every constructor must set; it only triggers a
        // rebind.
        notifyAdapterDataChangeRunnable = Runnable {
            adapter.notifyDataSetChanged()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        leftMargin = context.resources.getDimension(R.dimen.common_m3)
        itemSpacing = context.resources.getDimension(R.dimen.common_m4)
        visibleItemNumber = 4.5f
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        val layoutParam = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT)
        addView(recyclerView, layoutParam)
        val spacingItemDecoration = SpacingItemDecoration()
        spacingItemDecoration.setItemSpacing(itemSpacing)
        spacingItemDecoration.setMargins(leftMargin,
            context.resources.getDimension(R.dimen.common_m3),
            context.resources.getDimension(R.dimen.common_m3),
            context.resources.getDimension(R.dimen.common_m2))
        val layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        recyclerView.addItemDecoration(spacingItemDecoration)
        recyclerView.layoutManager = layoutManager
        measureItemWidth(ScreenUtils.getScreenWidth(context))
        Logger.debug(TAG, "[init] itemWidth:  $itemWidth")
        adapter = SubscriptionAdapter(EtImageLoader.with(this))
        recyclerView.adapter = adapter
        setBackgroundColor(ContextCompat.getColor(context, R.color.subscription_item_background))

        notifyAdapterDataChangeRunnable = Runnable {
            adapter.notifyDataSetChanged()
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        leftMargin = context.resources.getDimension(R.dimen.common_m3)
        itemSpacing = context.resources.getDimension(R.dimen.common_m4)
        visibleItemNumber = 4.5f
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        val layoutParam = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT)
        addView(recyclerView, layoutParam)
        val spacingItemDecoration = SpacingItemDecoration()
        spacingItemDecoration.setItemSpacing(itemSpacing)
        spacingItemDecoration.setMargins(leftMargin,
            context.resources.getDimension(R.dimen.common_m3),
            context.resources.getDimension(R.dimen.common_m3),
            context.resources.getDimension(R.dimen.common_m2))
        val layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        recyclerView.addItemDecoration(spacingItemDecoration)
        recyclerView.layoutManager = layoutManager
        measureItemWidth(ScreenUtils.getScreenWidth(context))
        Logger.debug(TAG, "[init] itemWidth:  $itemWidth")
        adapter = SubscriptionAdapter(EtImageLoader.with(this))
        recyclerView.setAdapter(adapter)
        setBackgroundColor(ContextCompat.getColor(context, R.color.subscription_item_background))

        notifyAdapterDataChangeRunnable = Runnable {
            adapter.notifyDataSetChanged()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent is measured first; the item width then comes from the spec size, not the
        // measured result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var width = View.MeasureSpec.getSize(widthMeasureSpec)
        val lastItemWidth = itemWidth
        measureItemWidth(width)
        Logger.debug(TAG, "[onMeasure] itemWidth: $itemWidth")
        // Only a changed width rebinds items. The notify is posted so it runs after this measure
        // pass, and removing first keeps several passes from queuing more than one.
        if (lastItemWidth != itemWidth) {
            removeCallbacks(notifyAdapterDataChangeRunnable)
            post(notifyAdapterDataChangeRunnable)
        }
    }

    // Splits the width left after the margin and spacings so that visibleItemNumber items fit on screen.
    private fun measureItemWidth(reference: Int) {
        // Subtracts the margin plus four spacings (4.5 truncates to 4), then divides by 4.5 and
        // truncates. Example: width 1080, margin 30, spacing 20 gives 1080 − 110 = 970, and 970 /
        // 4.5 = 215.5, so itemWidth is 215.
        itemWidth = ((reference - (leftMargin + itemSpacing * visibleItemNumber.toInt())) / visibleItemNumber).toInt()
    }

    fun setList(subscriptionBeanList: List<SubscriptionBean>?) {
        // The list, or null, is passed through unchanged; the bar keeps no copy.
        adapter.items = subscriptionBeanList
    }

    fun setOnItemClickListener(listener: RecyclerAdapterBase.OnItemClickListener?) {
        adapter.setOnItemClickListener(listener)
    }

    /**
     * Has a single view type, so every item inflates item_small_subscription.
     */
    inner class SubscriptionAdapter(imageLoader: EtImageLoader) : EtImageRequestAdapter<SubscriptionBean, RecyclerAdapterBase.ViewHolder<SubscriptionBean>>(imageLoader) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerAdapterBase.ViewHolder<SubscriptionBean> {
            return SmallViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_small_subscription, parent, false))
        }

        inner class SmallViewHolder(itemView: View) : RecyclerAdapterBase.ViewHolder<SubscriptionBean>(itemView) {
            private val circularImage: CircularPrefixView = itemView.findViewById(R.id.image)
            private val labelImage: CircularPrefixView = itemView.findViewById(R.id.label)
            private val titleText: TextView = itemView.findViewById(R.id.title)

            override fun onBindData(data: SubscriptionBean) {
                // If the holder reports isReleased, binding stops before any view is touched.
                if (isReleased()) {
                    return
                }
                // Width is applied on each bind, which is how the posted notifyDataSetChanged
                // makes a new itemWidth visible.
                if (itemView.layoutParams.width != itemWidth) {
                    itemView.layoutParams.width = itemWidth
                }
                // Image order: a non-empty imageUrl wins, then imageResId unless it equals
                // Integer.MIN_VALUE, else a placeholder circle with the title as its prefix. Each
                // branch sets or clears the prefix because holders are reused.
                if (TextUtils.isEmpty(data.imageUrl)) {
                    if (data.imageResId != Integer.MIN_VALUE) {
                        circularImage.setImageResource(data.imageResId)
                        circularImage.setPrefix(null)
                    } else {
                        circularImage.setImageResource(R.drawable.bg_subcategory_circle)
                        circularImage.setPrefix(data.title)
                    }
                } else {
                    loadImage(circularImage, data.imageUrl)
                    circularImage.setPrefix(null)
                }

                // An empty or null label hides the label view; otherwise the label text is shown
                // as its prefix.
                if (TextUtils.isEmpty(data.label)) {
                    labelImage.visibility = View.GONE
                } else {
                    labelImage.visibility = View.VISIBLE
                    labelImage.setPrefix(data.label)
                }
                titleText.text = data.title
                (ErrorLoadingResultHandler() as LoadingResultHandler).handle {
                    circularImage.setPrefix(null)
                    labelImage.visibility = View.GONE
                }
            }

            /**
             * Clears the image, label and title so a reused view shows none of the previous item.
             */
            override fun onUnbindData() {
                super.onUnbindData()
                clearImage(circularImage)
                labelImage.visibility = View.GONE
                titleText.setText(null)
            }

            override fun onClick(v: View?) {
                super.onClick(v)
                // Runs the base click handling, then calls the listener only if one is set.
                onItemClickListener?.onClick(v, e())
            }
        }
    }

    companion object {

        /**
         * Simple class name used as the tag for the debug logs.
         */
        private val TAG = SubscriptionBar::class.java.simpleName
    }
}
