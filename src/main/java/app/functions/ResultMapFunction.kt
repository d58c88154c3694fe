package app.functions

import io.reactivex.functions.Function
import kotlin.jvm.functions.Function1
import net.lantetix.phone.app.view.viewmodel.impl.BookmarkViewModel
import net.lantetix.phone.app.view.viewmodel.impl.LauncherViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberCenterViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MemberInfoViewModel

class ResultMapFunction(
    private val function: Function1<Any?, Any?>,
    private val index: Int
) : Function<Any?, Any?> {
    override fun apply(t: Any?): Any? {
        // Indices 0 through 21 apply the wrapped function directly. 22 to 28 route through a view
        // model helper. Any other index, negatives included, uses applyMemberInfoMap.
        return when (index) {
            in 0..21 -> function(t)
            22 -> BookmarkViewModel.callNewsListMapper(t, function)
            23 -> BookmarkViewModel.callListMapper(t, function)
            24 -> LauncherViewModel.applyMapper(t, function)
            25 -> MemberCenterViewModel.asSingleSource(t, function)
            26 -> MemberCenterViewModel.mapToTaskList(t, function)
            27 -> MemberCenterViewModel.mapToTaskListWithPointData(t, function)
            28 -> MemberInfoViewModel.applyLoginMap(t, function)
            else -> MemberInfoViewModel.applyMemberInfoMap(t, function)
        }
    }
}
