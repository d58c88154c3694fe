package app.functions

import io.reactivex.functions.BiFunction
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsListBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkVideoListBean
import net.lantetix.phone.app.model.data.bean.TabMenuBean
import net.lantetix.phone.app.model.repository.repositories.impl.TarotRepository

class Function2Adapter(
    private val kind: Int,
    private val function: Function2<Any?, Any?, Any?>
) : BiFunction<Any?, Any?, Any?> {
    /**
     * Kinds 0 to 5 only check the result type: a mismatch throws ClassCastException, and a null
     * result throws for the non-null casts.
     */
    override fun apply(p1: Any, p2: Any): Any {
        return when (kind) {
            0 -> function.invoke(p1, p2) as MemberXBookmarkNewsListBean
            1 -> function.invoke(p1, p2) as MemberXBookmarkVideoListBean
            2 -> function.invoke(p1, p2) as Int
            3 -> function.invoke(p1, p2) as List<*>
            4 -> {
                function.invoke(p1, p2) as TarotRepository.TarotData
            }
            5 -> function.invoke(p1, p2) as TabMenuBean
            // Kind 6 (the profile's zip) and every unlisted kind (the widget's horoscope list) call it
            // unchecked, as the view models' own zip lambdas do.
            else -> function.invoke(p1, p2)!!
        }
    }
}
