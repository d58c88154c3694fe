package app.functions

import io.reactivex.functions.BiFunction
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsListBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkVideoListBean
import net.lantetix.phone.app.model.data.bean.TabMenuBean
import net.lantetix.phone.app.model.repository.repositories.impl.TarotRepository
import net.lantetix.phone.app.view.viewmodel.impl.ProfileViewModel
import net.lantetix.phone.app.view.viewmodel.impl.WidgetViewModel

class Function2Adapter(
    private val kind: Int,
    private val function: Function2<Any?, Any?, Any?>
) : BiFunction<Any?, Any?, Any?> {
    /**
     * Kinds 0 to 5 only check the result type: a mismatch throws ClassCastException, and a null
     * result throws for the non-null casts.
     */
    override fun apply(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> function.invoke(p1, p2) as MemberXBookmarkNewsListBean
            1 -> function.invoke(p1, p2) as MemberXBookmarkVideoListBean
            2 -> function.invoke(p1, p2) as Int
            3 -> function.invoke(p1, p2) as List<*>
            4 -> {
                function.invoke(p1, p2) as TarotRepository.TarotData
            }
            5 -> function.invoke(p1, p2) as TabMenuBean
            // Kind 6 and every unlisted kind hand the function and both arguments to view-model
            // helpers instead of calling it here.
            6 -> ProfileViewModel.invokeZipFunction(function, p1, p2)
            else -> WidgetViewModel.mapHoroscopeList(function, p1, p2)
        }
    }
}
