package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

/**
 * 資料取自 "user_fields" > "channel_bookmark"。
 * ---------------------------------------
 * [說明]
 * 新聞頻道關注與排序。
 * ---------------------------------------
 */
class MemberXUpdateNewsChannelSubscriptionReqVo(
   method: String,

   partnerId: String,

   partnerHash: String,

   account: String,

   /** 頻道排序
    *   名稱：news_channel_sort
    *   檔案類型 jsonb，該欄位儲存 int[]，使用者新聞頻道排序，預設值為 []。*/
   @SerializedName("sort")
   val sort: List<Long>,

   /** 影藏的頻道ID
    *  名稱：news_channel_hide
    *  檔案類型 jsonb，該欄位儲存 int[]，不書目的新聞頻道列表，預設值為 []。*/
   @SerializedName("hidden")
   val hidden: List<Long>

)
    : MemberXGetInfoBaseReqVo(method, partnerId, partnerHash, account) {

}
