/*
 * Holds a reverse geocoding reply as read by Gson: a status string and a list of results, each a
 * formatted address with its typed address components.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * Reverse geocoding response (status plus results, each with its address components).
 */
class GeoCodeRespVo {

    @SerializedName("status")
    var status: String? = null

    /**
     * Lists default to empty when the reply lacks the key, while every text field stays null
     * instead.
     */
    @SerializedName("results")
    var results: List<Result> = emptyList()

    class Result {
        @SerializedName("formatted_address")
        var formattedAddress: String? = null

        @SerializedName("address_components")
        var addressComponents: List<AddressComponent> = emptyList()
    }

    class AddressComponent {
        @SerializedName("long_name")
        var longName: String? = null

        @SerializedName("short_name")
        var shortName: String? = null

        @SerializedName("types")
        var types: List<String> = emptyList()
    }
}
