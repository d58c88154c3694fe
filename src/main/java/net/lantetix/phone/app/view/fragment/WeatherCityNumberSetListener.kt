/*
 * Handles the confirm button of the weather city picker. If the chosen index differs from the
 * starting one, it finds the matching entry in the city map, logs GA and GA4 events with the
 * city's display value, and then passes the city key to the fragment's view model.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.R
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.PickerDialogFactory

class WeatherCityNumberSetListener(
    private val initialIndex: Int,
    private val cities: Map<String, String>,
    private val fragment: SingleChannelFragment
) : PickerDialogFactory.NumberPickerDialog.OnNumberSetListener {

    override fun onNumberSet(pickerValue1: Int, pickerValue2: Int) {
        val selectedIndex = pickerValue1
        // Picking the starting index again changes nothing, so no event is sent.
        val isSameItem = initialIndex == selectedIndex
        if (isSameItem) {
            return
        }

        // An index outside the map's range is ignored without any event.
        val isIndexLegal = selectedIndex >= 0 && selectedIndex < cities.keys.size
        if (isIndexLegal) {
            // The key and the display value are taken at the same position, so the map's keys and
            // values must iterate in the same order.
            val key = cities.keys.elementAt(selectedIndex)

            val value = cities.values.elementAt(selectedIndex)
            val totalSection = "${this@WeatherCityNumberSetListener.fragment.getString(R.string.ga_weather_large_card)}/$value"
            GATracker.easySend(
                this@WeatherCityNumberSetListener.fragment.getString(R.string.ga_weather_location),
                totalSection
            )
            this@WeatherCityNumberSetListener.fragment.ga4Helper.logEventWeatherArea(value)

            this@WeatherCityNumberSetListener.fragment.singleChannelViewModel.onWeatherCitySelect(key)
        }
    }
}
