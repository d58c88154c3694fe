/*
 * Holds the request fields that the registration and phone verification bodies share, each with
 * its JSON key.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

/**
 * The three defaulted parameters come before required ones, so a caller that leaves them out must
 * use named arguments.
 */
open class MemberXPostRegisterBaseReqVo (
		@SerializedName ("method")
		var method: String,

		/**
		 * phone 國碼
		 */
		@SerializedName ("region_num")
		var countryCallingCode: String? = null,

		/**
		 * phone 地區
		 */
		@SerializedName ("region_code")
		var countryCode:String? = null,

		/**
		 * 廣告ID
		 */
		@SerializedName("aid")
		var adId: String? = null,

		/**
		 * 設備ID
		 */
		@SerializedName("device_id")
	    var deviceId: String,

		@SerializedName("push_token")
	    var pushToken : String
)
