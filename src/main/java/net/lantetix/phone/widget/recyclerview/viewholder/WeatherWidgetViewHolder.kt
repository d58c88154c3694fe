/*
 * Binds the weather widget card: a shared frame (header title, reload text, header icon and
 * footer) wraps weather content inflated into a stub, and both parts follow the same bind calls.
 * onPreBind stores the weather bean and forwards the data to the content holder, then onBind
 * refreshes content and frame from that stored bean. Header, footer and content clicks become
 * ReloadEvent, WeatherLocationEvent or WeatherMoreInfoEvent sent to itemViewClickListener. No
 * event is sent while that listener is null.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleObserver

import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.model.data.bean.WeatherWidgetBean
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.widget.interfaces.ItemSuccess
import net.lantetix.phone.widget.recyclerview.adapter.WidgetAdapter
import net.lantetix.phone.widget.recyclerview.clickevent.ReloadEvent
import net.lantetix.phone.widget.recyclerview.clickevent.WeatherLocationEvent
import net.lantetix.phone.widget.recyclerview.clickevent.WeatherMoreInfoEvent
import net.lantetix.phone.widget.recyclerview.utils.PLWidgetItem

/**
 * Weather Widget
 */
class WeatherWidgetViewHolder(itemView: View, private val inflater: LayoutInflater) : EtRecyclerViewHolder(itemView), LifecycleObserver {

  private val frameViewHolder: WidgetFrameViewHolder
  private val weatherViewGroup: WeatherLargeHolder

  /**
   * Receives every event this holder emits; each click handler drops the click when this is null.
   */
  var itemViewClickListener: WidgetAdapter.IItemClickListener? = null

  /**
   * Last weather bean from onPreBind. It is null before the first weather bind, and the frame then
   * shows the error look.
   */
  private var weatherListBean: WeatherWidgetBean? = null

  /**
   * Declared above init because property initializers and init blocks run in textual order, so
   * this is set before init hands it to WeatherLargeHolder.
   */
  private var weatherViewClickListener: WeatherLargeHolder.IWeatherClickListener = WeatherLargeHolder.IWeatherClickListener { onWeatherSelected(it) }

  init {
    frameViewHolder = WidgetFrameViewHolder(itemView)
    val res = itemView.resources

    frameViewHolder.headerTitle.setText(R.string.widget_weather)
    frameViewHolder.headerReloadText.setOnClickListener { onReloadClick(this, it) }
    frameViewHolder.headerIconBtn.setOnClickListener { onLocationClick(this, it) }

    // A ViewStub inflates only once, so the large weather content is created here a single time
    // and kept for the holder's lifetime.
    val weatherContentStub = itemView.findViewById<ViewStub>(R.id.container)
    weatherContentStub.setLayoutResource(R.layout.list_item_weather_large_content)
    val weatherContainer = weatherContentStub.inflate()
    val weatherViewGroup = WeatherLargeHolder(weatherContainer, inflater).apply {
      weatherClickListener = weatherViewClickListener
    }
    this.weatherViewGroup = weatherViewGroup

    val footerStub = itemView.findViewById<ViewStub>(R.id.footer_view)
    footerStub.setLayoutResource(R.layout.list_item_button_footer)
    // The cast requires the footer layout's root to be a LinearLayout and throws otherwise.
    val footerContainer = footerStub.inflate() as LinearLayout
    // horizontal padding for the one-button footer
    val customHorizontalPadding = res.getDimensionPixelSize(R.dimen.widget_footer_one_btn_horizontal_padding)
    val linearLayout = footerContainer.findViewById<View>(R.id.linear_layout)
    linearLayout.setPadding(customHorizontalPadding, linearLayout.paddingTop, customHorizontalPadding, linearLayout.paddingBottom)
    // first button
    val firstBtn = footerContainer.findViewById<TextView>(R.id.first_btn)
    firstBtn?.run {
      setText(R.string.widget_weather_more_info)
      setOnClickListener { onMoreInfoClick(this@WeatherWidgetViewHolder, it) }
    }
    // Handing the footer buttons to the frame lets its onBind enable them on success and disable
    // them while loading or on error.
    frameViewHolder.footerFirstBtn = firstBtn
    // second button
    frameViewHolder.footerSecondBtn = footerContainer.findViewById<TextView>(R.id.second_btn).apply {
      visibility = View.GONE
    }
  }

  override fun onBind() {
    weatherViewGroup.onBind()
    frameViewHolder.onBind(weatherListBean)
  }

  override fun onBind(payloads: MutableList<Any>) {
    weatherViewGroup.onBind(payloads)
    // Payloads go to the content holder unchanged; the frame and content are fully rebound only
    // when at least one PLWidgetItem payload is present.
    payloads.filterIsInstance<PLWidgetItem>().takeIf { it.isNotEmpty() }?.let {
      // process weather data
      onBind()
    }
  }

  override fun onPreBind(adapterData: IAdapterData?) {
    super.onPreBind(adapterData)
    // 80: adapter data type of the weather widget
    if (adapterData?.adapterDataType == AdapterData.TYPE_WEATHER) {
      weatherViewGroup.onPreBind(adapterData)
      // If the data has the weather type but is not a WeatherWidgetBean, the bean becomes null and
      // the frame falls back to ItemError. Any other data type leaves the previous bean in place.
      weatherListBean = adapterData as? WeatherWidgetBean
    }
  }

  // release the resource
  override fun onUnbind() {
    super.onUnbind()
    // Stops the header icon's rotation before the content holder is released.
    frameViewHolder.onUnbind()

    weatherViewGroup.onUnbind()
  }

  /**
   * Weather's Location View Click Listener
   */
  internal fun onWeatherSelected(weather: DailyWeatherBean) {
    // Only valid days produce an event; false marks a selection in the content, whereas the header
    // icon sends true.
    if (itemViewClickListener != null && weather.isValid) {
      itemViewClickListener?.onClick(WeatherLocationEvent(false))
    }
  }

  companion object {

    @LayoutRes
    const val LAYOUT_ID = R.layout.list_item_widget_container

    fun create(parent: ViewGroup): WeatherWidgetViewHolder {
      val inflater = LayoutInflater.from(parent.context)
      // attachToRoot is false because RecyclerView attaches item views itself.
      val itemView = inflater.inflate(LAYOUT_ID, parent, false)
      return WeatherWidgetViewHolder(itemView, inflater)
    }

    /**
     * Header icon click: location event when loaded, otherwise reload the data
     */
    @JvmStatic fun onLocationClick(holder: WeatherWidgetViewHolder, itemView: View) {
      if (holder.itemViewClickListener != null) {
        // Example: a bean in ItemSuccess with a valid first day sends WeatherLocationEvent(true),
        // and ItemSuccess with empty or invalid data sends nothing. Loading, error or a null bean
        // sends ReloadEvent instead.
        if (holder.weatherListBean?.loadingState is ItemSuccess) {
          if (holder.weatherListBean?.data?.getOrNull(0)?.isValid == true) {
            holder.itemViewClickListener?.onClick(WeatherLocationEvent(true))
          }
        } else {
          holder.itemViewClickListener?.onClick(ReloadEvent(80))
        }
      }
    }

    /**
     * Item Click for Reload the Data
     */
    @JvmStatic fun onReloadClick(holder: WeatherWidgetViewHolder, itemView: View) {
      // Unlike the header icon, the reload text always requests a reload, whatever the loading
      // state.
      if (holder.itemViewClickListener != null) {
        holder.itemViewClickListener?.onClick(ReloadEvent(80))
      }
    }

    /**
     * Item Click for "More Info" Button Action
     */
    @JvmStatic fun onMoreInfoClick(holder: WeatherWidgetViewHolder, itemView: View) {
      if (holder.itemViewClickListener != null) {
        holder.itemViewClickListener?.onClick(WeatherMoreInfoEvent)
      }
    }
  }
}
