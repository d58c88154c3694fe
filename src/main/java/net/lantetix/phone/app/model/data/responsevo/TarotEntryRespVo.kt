/*
 * Holds the tarot entry response: a link with its title and icon, and for each of love,
 * relationships and career one question url and one result url. Every getter returns an empty
 * string for a missing field.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class TarotEntryRespVo {

    @SerializedName("link_url")
    var linkUrl: String? = null
        get() = field ?: ""

    /**
     * The JSON title key is read into dataSource.
     */
    @SerializedName("title")
    var dataSource: String? = null
        get() = field ?: ""

    @SerializedName("img")
    var linkIcon: String? = null
        get() = field ?: ""

    @SerializedName("questions_love")
    var loveQuestionUrl: String? = null
        get() = field ?: ""

    @SerializedName("questions_relationships")
    var relationshipQuestionUrl: String? = null
        get() = field ?: ""

    @SerializedName("questions_career")
    var careerQuestionUrl: String? = null
        get() = field ?: ""

    @SerializedName("tarot_love")
    var loveResultUrl: String? = null
        get() = field ?: ""

    @SerializedName("tarot_relationships")
    var relationshipResultUrl: String? = null
        get() = field ?: ""

    @SerializedName("tarot_career")
    var careerResultUrl: String? = null
        get() = field ?: ""

}
