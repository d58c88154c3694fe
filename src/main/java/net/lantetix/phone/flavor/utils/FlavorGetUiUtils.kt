package net.lantetix.phone.flavor.utils

import android.content.Context

/* 此 flavor 的 SDK 初始化皆為空實作 */
object FlavorGetUiUtils {
    /**
     * The context is ignored and both methods return at once, so call order is irrelevant.
     */
    fun initGsSdk(context: Context){

    }

    fun initSdk(context: Context){

    }
}
