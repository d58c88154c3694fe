/*
 * Renders a large weather card in a list: today's location, date, air quality, animated icon and
 * temperatures, plus one small forecast view for each later day in the list. onPreBind stores the
 * weather list from the adapter data, onBind reads it to fill the views and grow or shrink the
 * daily row, and onUnbind clears the texts, stops the animation and drops the list, so a bind
 * shows nothing new until onPreBind has supplied weather data again. UI models are resolved from
 * Koin with the holder's tag and the shared day-period model. Styling goes through applyStyle,
 * used by full binds and style payloads alike, which remembers the last style and arrow state.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.airbnb.lottie.LottieAnimationView
import java.time.ZoneId
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.model.data.bean.getTodayWeather
import net.lantetix.phone.app.model.repository.models.IDayPeriodModel
import net.lantetix.phone.app.model.repository.models.IWeatherUiModel
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.module.EtDateTimeFormatter
import net.lantetix.phone.utils.DateTimeUtils
import net.lantetix.phone.utils.EtWeatherUtils
import net.lantetix.phone.utils.datetime.DateTimeFormatPattern
import net.lantetix.phone.widget.recyclerview.utils.PLWeatherStyle
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Weather Large Holder
 * 大型天氣Card
 */
class WeatherLargeHolder(
    itemView: View,
    private val inflater: LayoutInflater
) : EtRecyclerViewHolder(itemView), KoinComponent {

    @JvmField
    val tag: String = "WeatherLargeHolder"

    /**
     * Resolved lazily from Koin on first access, with the tag as its parameter, and then passed
     * into every IWeatherUiModel this holder requests.
     */
    val dayPeriodModel: IDayPeriodModel by inject { parametersOf(tag) }

    /**
     * All three formatters use the fixed GMT+8 zone, not the device zone, so the shown dates
     * follow that offset.
     */
    private val todayFormatter: EtDateTimeFormatter =
        EtDateTimeFormatter(DateTimeFormatPattern.DatePattern2, zoneId = ZoneId.of("GMT+8"))

    private val dayFormatter: EtDateTimeFormatter =
        EtDateTimeFormatter(DateTimeFormatPattern.DatePattern4, zoneId = ZoneId.of("GMT+8"))

    private val tomorrowFormatter: EtDateTimeFormatter =
        EtDateTimeFormatter(DateTimeFormatPattern.DateTomorrow, zoneId = ZoneId.of("GMT+8"))

    private val locationText = itemView.findViewById<TextView>(R.id.location_text)
    private val dateTimeText = itemView.findViewById<TextView>(R.id.date_time)
    private val airQualityText = itemView.findViewById<TextView>(R.id.air_quality_status)
    private val iconAnimation = itemView.findViewById<LottieAnimationView>(R.id.icon_animation)
    private val temperatureText = itemView.findViewById<TextView>(R.id.temperature_text)
    private val maxTemperatureText = itemView.findViewById<TextView>(R.id.temperature_max_text)
    private val minTemperatureText = itemView.findViewById<TextView>(R.id.temperature_min_text)
    private val pm25Background = itemView.findViewById<View>(R.id.pm25_background)
    private val pm25Text = itemView.findViewById<TextView>(R.id.pm25_status)
    private val weekWeatherGroup = itemView.findViewById<ViewGroup>(R.id.week_weather_group)
    /**
     * Kept index-aligned with the children of weekWeatherGroup: entry i renders child i, which
     * shows weather list entry i + 1.
     */
    private val dailyHolders = ArrayList<DailyWeatherHolder>()
    /**
     * Set only by onPreBind and cleared by onUnbind; onBind returns early while it is null.
     */
    private var weatherList: List<DailyWeatherBean>? = null

    /**
     * Last style and arrow state applied; applyStyle compares against these to skip redundant
     * drawable updates.
     */
    private var style: WeatherCardStyle? = null

    private var showArrow: Boolean? = null

    /**
     * Read at click time, so a listener assigned after binding still receives clicks.
     */
    var weatherClickListener: IWeatherClickListener? = null

    override fun onBind() {
        val weatherList = this.weatherList ?: return

        val todayWeather = weatherList.getTodayWeather()
        // Summary model for today's entry, used for the PM2.5 message, its colour and the icon
        // animation.
        val today = get<IWeatherUiModel> { parametersOf(tag, todayWeather, dayPeriodModel) }

        val todayInMillis = DateTimeUtils.getTodayTimeInMillis(true)
        if (weatherList.isNotEmpty()) {
            // 更新後續每日資料
            val weatherUiModel = weatherList.let {
                if (it.isNotEmpty()) {
                    get<IWeatherUiModel> { parametersOf(tag, it[0], dayPeriodModel) }
                } else {
                    null
                }
            }
            // Resizes the daily row to size - 1 views, since entry 0 is today; repeat with a zero
            // or negative count does nothing, so only one of the two loops runs. Example: 8
            // entries and 3 children inflate 4 views; 8 entries and 9 children remove 2 from the
            // end.
            weatherUiModel?.let { validUiModel ->
                val validSize = weatherList.size
                // 調整 holder & view
                (validSize - 1).takeIf { n -> n >= 0 }?.also { n ->
                    repeat((n - weekWeatherGroup.childCount)) {
                        inflater.inflate(R.layout.list_item_weather_daily, weekWeatherGroup, false).apply {
                            weekWeatherGroup.addView(this)
                            dailyHolders.add(
                                DailyWeatherHolder(this)
                            )
                        }
                    }
                    // Removes from the end of both the view group and dailyHolders so the two stay
                    // aligned.
                    repeat((weekWeatherGroup.childCount - n)) {
                        val lastIndex = weekWeatherGroup.childCount - 1
                        weekWeatherGroup.removeViewAt(lastIndex)
                        dailyHolders.removeAt(lastIndex)
                    }
                }
                // 第 0 筆為今天，每日列表從明天開始
                for (id in 1 until validSize) {
                    // 86400000L = 一天的毫秒數
                    val dailyTimeInMillis = todayInMillis + (id * 86400000L)
                    // Index 1 gets the tomorrow pattern and later days the weekday pattern; for
                    // example id 3 formats todayInMillis + 259200000.
                    val dailyDateText =
                        (if (id == 1) tomorrowFormatter.format(dailyTimeInMillis) else dayFormatter.format(dailyTimeInMillis))
                    val dailyWeather = weatherList[id]
                    // One model is shared by all days, so its dailyWeather is pointed at the
                    // current entry before the daily view reads from it.
                    validUiModel.dailyWeather = dailyWeather
                    dailyHolders[id - 1].displayDailyView(dailyWeather, dailyDateText, validUiModel)
                }
            }
        }

        // Runs on every full bind, but applyStyle itself returns early when neither the style nor
        // the arrow state has changed.
        val style = EtWeatherUtils.getStyle()
        applyStyle(style)

        with(EtWeatherUtils) {

            val location = getTextOrDefault(todayWeather.locationName)
            val dateTime = todayFormatter.format(todayInMillis)

            val airQualityStatus = getTextOrDefault(today.pm25Message)
            // Falls back to the style's status text colour resource when the model returns no
            // PM2.5 colour.
            val pm25Color = today.getPm25Color(itemView.context) ?: ContextCompat.getColor(
                itemView.context, style.airQualityStatusTextColor)
            val animation = today.iconAnimationRes
            val currentTemperature = getTemperatureText(todayWeather.temperature, false)
            val maxTemperature = getTemperatureText(todayWeather.maxTemperature)
            val minTemperature = getTemperatureText(todayWeather.minTemperature)
            val pm25 = getPm25Text(todayWeather.pm25)

            locationText.text = location
            dateTimeText.text = dateTime

            airQualityText.text = airQualityStatus
            airQualityText.setTextColor(pm25Color)
            // SRC_IN keeps the background's shape and alpha while replacing its colour with
            // pm25Color.
            pm25Background.background.colorFilter =
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(pm25Color, BlendModeCompat.SRC_IN)

            // With no animation resource, a static error icon is shown instead.
            if (animation == null) {
                iconAnimation.setImageResource(R.drawable.main_ic_weather_error)
            } else {
                iconAnimation.setAnimation(animation)
                iconAnimation.playAnimation()
            }

            temperatureText.text = currentTemperature
            maxTemperatureText.text = maxTemperature
            minTemperatureText.text = minTemperature

            pm25Text.text = pm25
        }

        // Replaced on every bind so the click reports the weather that is shown now.
        locationText.setOnClickListener {
            weatherClickListener?.onClick(todayWeather)
        }
    }

    /**
     * Partial binds only react to the style payload; every other payload is ignored and the data
     * views stay as they are.
     */
    override fun onBind(payloads: MutableList<Any>) {
        payloads.forEach {
            if (it == PLWeatherStyle) {
                val style = EtWeatherUtils.getStyle()
                applyStyle(style)
            }
        }
    }

    private fun applyStyle(style: WeatherCardStyle) {
        val weatherList = this.weatherList
        // The arrow is shown only when a list is present and today's entry reports isValid true.
        val showArrow = weatherList != null && weatherList.getTodayWeather()?.isValid == true
        // The drawables are only reset when the style or the arrow state changes. Repeated binds
        // with the same style and arrow state skip this.
        if (this.style == style && this.showArrow == showArrow) return
        this.style = style
        this.showArrow = showArrow

        // Location icon at the start, plus the arrow icon at the end when the arrow is shown; zero
        // leaves a side empty.
        if (!showArrow) {
            locationText.setCompoundDrawablesWithIntrinsicBounds(style.locationIcon, 0, 0, 0)
        } else {
            locationText.setCompoundDrawablesWithIntrinsicBounds(style.locationIcon, 0, style.locationIconArrow, 0)
        }
    }

    /**
     * Only TYPE_WEATHER data replaces the list; null or other data types keep the previous list.
     */
    override fun onPreBind(data: IAdapterData?) {
        super.onPreBind(data)

        when {
            data == null -> {
                // do nothing...
            }
            // 天氣列表資料
            data.adapterDataType == AdapterData.TYPE_WEATHER -> {
                // Unchecked cast: the bean is assumed to be a list of DailyWeatherBean.
                weatherList = data.getBean() as List<DailyWeatherBean>?
            }
        }
    }

    /**
     * The cached style and arrow state are left as they are, so a later bind with the same style
     * and arrow state does not re-apply the drawables.
     */
    override fun onUnbind() {
        super.onUnbind()

        locationText.text = null
        airQualityText.text = null
        iconAnimation.cancelAnimation()
        iconAnimation.clearAnimation()
        iconAnimation.setImageDrawable(null)

        temperatureText.text = null
        maxTemperatureText.text = null
        minTemperatureText.text = null

        // Forces the next onBind to return early unless onPreBind supplies a new list first.
        weatherList = null
    }

    //
    // inner class
    //

    fun interface IWeatherClickListener {

        /**
         * Receives today's entry from the list that was shown when the location text was tapped.
         */
        fun onClick(weather: DailyWeatherBean)
    }

    companion object {
        @LayoutRes
        const val LAYOUT_ID = R.layout.list_item_weather_large

        fun create(parent: ViewGroup): WeatherLargeHolder {
            val inflater = LayoutInflater.from(parent.context)
            // The parent is passed for layout params only; attachToRoot is false because the
            // RecyclerView attaches the item itself.
            val itemView = inflater.inflate(LAYOUT_ID, parent, false)
            return WeatherLargeHolder(itemView, inflater)
        }
    }

    /**
     * Inner class, so each instance keeps a reference to its enclosing WeatherLargeHolder.
     */
    inner class DailyWeatherHolder(itemView: View) {
        private val dailyIcon: ImageView = itemView.findViewById(R.id.daily_weather_icon)
        val dayOfTheWeek: TextView = itemView.findViewById(R.id.day_of_the_week)
        val dailyDateTime: TextView = itemView.findViewById(R.id.daily_date_time)
        val dailyTemperatureMaxText: TextView = itemView.findViewById(R.id.daily_temperature_max_text)
        val dailyTemperatureMinText: TextView = itemView.findViewById(R.id.daily_temperature_min_text)
        private val separator = "\n"

        fun displayDailyView(bean: DailyWeatherBean, dailyDate: String, weatherUiModel: IWeatherUiModel) {
            // With no icon resource the icon is set to a transparent colour, so the previous day's
            // icon is not left showing.
            val dailyIconId = weatherUiModel.iconRes ?: android.R.color.transparent
            val dailyMaxTemperature = bean.maxTemperature
            val dailyMinTemperature = bean.minTemperature
            // The date text is split on a newline: the first part fills the weekday view and the
            // second the date view.
            val splitDate = dailyDate.split(separator)
            dailyIcon.setImageResource(dailyIconId)
            // Missing parts become empty strings, so a text with no newline fills the weekday and
            // leaves the date empty.
            val dayString = splitDate.getOrNull(0) ?: ""
            val dateString = splitDate.getOrNull(1) ?: ""
            dayOfTheWeek.text = dayString
            dailyDateTime.text = dateString
            dailyTemperatureMaxText.text = EtWeatherUtils.getTemperatureText(dailyMaxTemperature)
            dailyTemperatureMinText.text = EtWeatherUtils.getTemperatureText(dailyMinTemperature)
        }
    }
}
