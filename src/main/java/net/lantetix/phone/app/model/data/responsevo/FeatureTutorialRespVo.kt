/*
 * Gson mapping of a tutorial made of sections, each a title plus a list of tips; missing strings
 * read as empty and missing lists as empty.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class FeatureTutorialRespVo {

    @SerializedName("sections")
    var sections: List<Section>? = null
        get() = field ?: emptyList()

    class Section {
        @SerializedName("title")
        var title: String? = null
            get() = field ?: ""

        @SerializedName("tips")
        var tips: List<Tip>? = null
            get() = field ?: emptyList()

        class Tip {
            @SerializedName("title")
            var title : String? = null
                get() = field ?: ""

            // A missing type reads as -1 rather than 0.
            @SerializedName("type")
            var type : Int? = null
                get() = field ?: -1

            @SerializedName("data")
            var data : String? = null
                get() = field ?: ""
        }
    }
}
