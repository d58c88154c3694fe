/*
 * Null-safe type checks on adapter items. A null receiver yields a null type, which matches no
 * constant, so each check returns false.
 */
@file:JvmName("AdapterDataKt")

package net.lantetix.phone.common.adapterdata

import net.lantetix.module.common.widget.IAdapterData

fun IAdapterData?.isNews(): Boolean {
    val type = this?.adapterDataType
    // Text news counts as news, but dummy news (21) does not.
    return type == AdapterData.TYPE_NEWS ||
            type == AdapterData.TYPE_NEWS_LARGE ||
            isTextNews()
}

fun IAdapterData?.isTextNews(): Boolean {
    val type = this?.adapterDataType
    return type == AdapterData.TYPE_NEWS_TEXT
}

fun IAdapterData?.isWeather() = this?.adapterDataType == AdapterData.TYPE_WEATHER
