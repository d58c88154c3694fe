/*
 * Binds a large horoscope card with daily, weekly and monthly tabs, a source line with an optional
 * remote icon, and a screenshot button. The zodiac content is delegated to a nested
 * HoroscopeViewHolder built on the same itemView, which receives the channel's inner data and
 * whose zodiac-pick clicks are re-emitted to this holder's listener as HoroscopePicker events.
 * onPreBind extracts the HoroscopeChannelBean, onBind reads it to set source visibility, load the
 * icon, select the matching tab and enable the screenshot button, and onUnbind undoes the bind by
 * unbinding the inner holder, removing the tab listener, clearing the icon request and dropping
 * the bean. Tab changes are reported as HoroscopeTabChange carrying the selected type.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.tabs.TabLayout
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.ExtraAdapterDataBean
import net.lantetix.phone.app.model.data.bean.HoroscopeChannelBean
import net.lantetix.phone.app.model.state.HoroscopeStatus
import net.lantetix.phone.app.model.state.Zodiac
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.databinding.ListItemHoroscopeLargeBinding
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.EtBaseTarget
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import app.widget.click.HoroscopeLargeClickListener

class HoroscopeLargeViewHolder(private val binding: ListItemHoroscopeLargeBinding) : EtRecyclerViewHolder(binding.root) {

    /**
     * Each pair is a horoscope type code and its tab label; list order is the tab order, so a
     * pair's index is also its tab position.
     */
    private val tabs = listOf(
        0 to R.string.daily_horoscope,
        1 to R.string.weekly_horoscope,
        2 to R.string.monthly_horoscope
    )

    private val horoscopeHolder: HoroscopeViewHolder
    private val imageLoader: EtImageLoader
    private val resources: Resources

    var channelBean: HoroscopeChannelBean? = null

    private var linkIconTarget: EtBaseTarget<Drawable>? = null

    var mainListEventListener: IMainListEventListener? = null

    init {
        imageLoader = EtImageLoader.with(itemView.context)
        resources = itemView.resources

        tabs.forEach {
            val tab = binding.tabLayout.newTab().apply {
                setText(it.second)
            }
            binding.tabLayout.addTab(tab)
        }
        // The inner holder works on the same itemView, so both holders bind views of one layout.
        horoscopeHolder = HoroscopeViewHolder(itemView).apply {
            mainListEventListener = object : IMainListEventListener {
                override fun onClick(clickEvent: MainListClickEvent) {
                    // Only WidgetItem events of horoscope-widget data are forwarded, rewrapped as
                    // HoroscopePicker; every other click from the inner holder is dropped.
                    if (clickEvent !is MainListClickEvent.WidgetItem) return

                    if (clickEvent.data.adapterDataType != AdapterData.TYPE_WIDGET_HOROSCOPE) return

                    // 選星座，轉呼叫外層的 listener
                    this@HoroscopeLargeViewHolder.mainListEventListener?.onClick(MainListClickEvent.HoroscopePicker(clickEvent.data))
                }
            }
        }

        // The first argument selects the click action: 0 for the source text, 1 for the screenshot button
        binding.textSource.setOnClickListener(HoroscopeLargeClickListener(0, this@HoroscopeLargeViewHolder))
        binding.screenshotBtn.setOnClickListener(HoroscopeLargeClickListener(1, this@HoroscopeLargeViewHolder))
    }

    /**
     * Initialised after the init block, which never uses it; it is attached only in onBind.
     */
    private val tabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) { }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            val channel = channelBean ?: return

            // The type is written to a clone, so the bound channelBean keeps its own type; if
            // clone() returns null no event is sent. Example: selecting the third tab sets the
            // clone's type to 2 and emits HoroscopeTabChange(2).
            channel.clone()?.let { clone ->
                val position = tab?.position ?: TAB_INIT_POSITION

                clone.data.type = tabs[position].first
                mainListEventListener?.onClick(MainListClickEvent.HoroscopeTabChange(clone.data.type))
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) { }
    }

    override fun onBind() {
        horoscopeHolder.onBind()

        val dataSource = channelBean?.entryBean?.dataSource
        // The source line is shown when dataSource is non-empty; otherwise it is shown only when
        // linkUrl is non-empty, then with the default data_source string. Example: null dataSource
        // and a non-empty linkUrl give a visible line reading the default text.
        val hasDataSource = !dataSource.isNullOrEmpty()

        // 內容來源
        binding.textSource.visibility = if (hasDataSource) View.VISIBLE
        else {
            // 沒有內容來源，但是有 linkUrl，顯示預設的「資料來源」
            val linkUrl = channelBean?.entryBean?.linkUrl
            if (linkUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        if (binding.textSource.visibility == View.VISIBLE) {
            binding.textSource.text = if (hasDataSource) dataSource else resources.getString(R.string.data_source)

            channelBean?.entryBean?.linkIcon?.let { linkIcon ->
                if (linkIcon.isNotEmpty()) {
                    // The target is requested as a square of common_m4 pixels on each side.
                    val iconSize = resources.run { getDimensionPixelSize(R.dimen.common_m4) }

                    linkIconTarget = object : EtBaseTarget<Drawable>(iconSize, iconSize) {
                        // A loaded icon is placed at the start of the text with common_m1 padding;
                        // a failed or cleared load removes all compound drawables.
                        override fun setResource(resource: Drawable?) {
                            resource?.let {
                                binding.textSource.apply {
                                    compoundDrawablePadding = this@HoroscopeLargeViewHolder.resources.getDimensionPixelSize(R.dimen.common_m1)
                                    setCompoundDrawablesWithIntrinsicBounds(it, null, null, null)
                                }
                            }
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            binding.textSource.setCompoundDrawables(null, null, null, null)
                        }

                        override fun onResourceCleared(placeholder: Drawable?) {
                            binding.textSource.setCompoundDrawables(null, null, null, null)
                        }
                    }

                    // Skips the disk cache while still allowing the memory cache.
                    val options = RequestOptions()
                        .centerInside()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                    // The target is kept in a field so onUnbind can clear this request through
                    // imageLoader.clear.
                    imageLoader.load(linkIcon).apply(options).into(linkIconTarget!!)
                }
            }
        }

        // Bind Tabs

        val index = channelBean?.data?.let { bean ->
            tabs.indexOfLast { it.first == bean.type }.run {
                if (this >= 0) this
                else TAB_INIT_POSITION // 預設 daily
            }
        } ?: TAB_INIT_POSITION // 預設 daily

        // The tab is selected before the listener is added, so selecting it while binding sends no
        // HoroscopeTabChange; onUnbind removes the listener so it is not registered twice.
        binding.tabLayout.getTabAt(index)?.let { it.select() }
        binding.tabLayout.addOnTabSelectedListener(tabListener)

        // Bind screenshot button

        val status = channelBean?.data?.status ?: HoroscopeStatus.Error
        val zodiac = channelBean?.data?.data?.zodiac ?: Zodiac.Unknown
        // Missing data defaults to Error and Unknown, so the button is enabled only when the
        // status is not Error and the zodiac is known.
        binding.screenshotBtn.isEnabled = !(status is HoroscopeStatus.Error || zodiac is Zodiac.Unknown)
    }

    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)

        // A null data gives a null type, which fails the check and returns early.
        if (data?.adapterDataType != AdapterData.TYPE_CHANNEL_HOROSCOPE) return

        // The safe casts give null for any other bean shape, and the inner holder is then
        // pre-bound with null.
        channelBean = (data as? ExtraAdapterDataBean)?.data as? HoroscopeChannelBean
        horoscopeHolder.onPreBind(channelBean?.data)
    }

    override fun onUnbind() {
        super.onUnbind()
        horoscopeHolder.onUnbind()
        binding.tabLayout.removeOnTabSelectedListener(tabListener)
        imageLoader.clear(linkIconTarget)

        channelBean = null
    }

    companion object {
        @JvmField
        val LAYOUT_ID = R.layout.list_item_horoscope_large

        /**
         * Position of the daily tab, used whenever the type or tab cannot be resolved.
         */
        const val TAB_INIT_POSITION = 0

        fun create(parent: ViewGroup): HoroscopeLargeViewHolder {
            val binding = ListItemHoroscopeLargeBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            return HoroscopeLargeViewHolder(binding)
        }
    }
}
