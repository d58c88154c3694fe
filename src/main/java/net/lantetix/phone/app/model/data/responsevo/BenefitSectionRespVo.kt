/*
 * Wraps the response's info array. A missing or null array reads back as an empty list, so the
 * info!! in toSections cannot fail on it.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class BenefitSectionRespVo {

    @SerializedName("info")
    private var _info: List<BenefitSectionInfoRespVo>? = null
    var info: List<BenefitSectionInfoRespVo>?
        get() = _info ?: emptyList()
        set(value) {
            _info = value
        }
}
