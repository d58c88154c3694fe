/*
 * Names, orders and animates the home widgets identified by the integer ids below. The order is
 * kept as a JSON list of ids in the app preferences: setSortList writes it, and getSortList reads
 * it, fills in any ids missing from this version's default order and returns the full list.
 */
package net.lantetix.phone.utils

import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import androidx.annotation.IntDef
import com.google.gson.reflect.TypeToken
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.EtProvider

object WidgetUtils {
    private val logTag = WidgetUtils::class.java.simpleName

    /**
     * Restricts annotated ints to the widget id constants, and only for source-level checks.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(UNKNOWN, WEATHER, INVOICE, HOROSCOPE, TAROT, SCREENSHOT)
    @Target(AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER)
    annotation class WidgetId

    const val UNKNOWN = 0
    const val WEATHER = 1
    const val INVOICE = 2
    const val HOROSCOPE = 3
    const val TAROT = 4
    const val SCREENSHOT = 5

    fun getNameById(@WidgetId id: Int): String? {

        val stringRes = EtProvider.stringRes

        return when (id) {
            WEATHER -> stringRes.toString(R.string.widget_weather)
            INVOICE -> stringRes.toString(R.string.widget_invoice)
            HOROSCOPE -> stringRes.toString(R.string.widget_horoscope)
            TAROT -> stringRes.toString(R.string.widget_tarot)
            else -> {
                EtLog.e(logTag, "[getNameById] unknown id: $id")
                null
            }
        }
    }

    /**
     * 取得這個版本 已預設的 widget 預設排序
     * 當手機有已儲存的排序順序(如果使用者曾經排序過widget的話)
     * >> 取得已儲存的排序順序
     * 當已儲存的排序順序 跟 appversion對應的預設排序順序，長度有差
     * >> 把排序順序中缺少的widget補齊
     * 回傳完整的 widget 排序順序
     *
     * @return list of widgetId
     */
    fun getSortList(): List<Int> {

        val sortJson = EtProvider.preference.app().widgetSort
        val appVersionDefaultSort = listOf(WEATHER, INVOICE, HOROSCOPE, TAROT)
        val localSort = if (sortJson.isNotEmpty()) {
            object : TypeToken<List<Int>>() {

            }.type.let {
                // If Gson returns null for the stored JSON, the default order is used instead.
                EtGsonUtils.fromJson<List<Int>>(sortJson, it)
            } ?: appVersionDefaultSort
        } else {
            appVersionDefaultSort
        }

        // Stored ids keep their order and default ids not yet stored are appended; e.g. stored [3,
        // 1] against default [1, 2, 3, 4] gives [3, 1, 2, 4]. Equal sizes return the stored list
        // unchanged.
        return if (appVersionDefaultSort.size != localSort.size) {
            appVersionDefaultSort.toMutableList().run {
                removeAll(localSort)
                localSort.toMutableList().apply { addAll(this@run) }
            }
        } else {
            localSort
        }
    }

    fun setSortList(sortList: List<Int>) {
        // Nothing is saved when serialization yields null.
        EtGsonUtils.toJson(sortList)?.run {
            EtProvider.preference.app().widgetSort = this
        }
    }

    fun startRotateAnimation(imageView: ImageView, listener: Animation.AnimationListener) {

        val animation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 1000
            // One repeat after the first pass means two full turns about the view's centre, about
            // two seconds in all.
            repeatCount = 1
            setAnimationListener(listener)
        }

        imageView.startAnimation(animation)
    }

    fun stopRotateAnimation(imageView: ImageView) {
        imageView.clearAnimation()
    }
}
