package net.lantetix.phone.app.model.data.responsevo

class SubscriptionRespVo {

    var id: Long? = null
        get() = field ?: 0L

    var title: String? = null
        get() = field ?: ""

    var imageUrl: String? = null
        get() = field ?: ""

    var label: String? = null
        get() = field ?: ""

    /**
     * A null value reads as Integer.MIN_VALUE, so it stays distinguishable from 0.
     */
    var defaultImageRes: Int? = null
        get() = field ?: Integer.MIN_VALUE

    var dataType: Int? = null
        get() = field ?: 0

}
