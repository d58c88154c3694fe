/*
 * Turns an error into a result chosen by kind, acting on the untyped target first: kind 0 clears
 * the coverage ad items, kind 1 logs out only on an auth failure, kind 2 fetches member info
 * again, and any other kind returns the target as member info.
 */
package app.functions

import io.reactivex.functions.Function
import net.lantetix.phone.app.model.data.bean.MemberXInfoBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.repository.repositories.impl.CoverageRepository
import net.lantetix.phone.app.model.repository.repositories.impl.MemberXRepository
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.app.view.viewmodel.impl.InviteCodeViewModel

/**
 * The target must have the type its kind expects, or the cast throws ClassCastException.
 */
class ErrorHandlerFunction(private val target: Any?, private val kind: Int) : Function<Throwable, Any?> {
    override fun apply(e: Throwable): Any? = when (kind) {
        0 -> {
            (target as CoverageRepository).adItems = emptyList()
            emptyList<Any>()
        }
        1 -> {
            (target as MemberXRepository).run { if (e is MemberApiException.AuthFailException) logout().onErrorReturn { MemberXResponseBean() }.subscribe() }
            Unit
        }
        2 -> (target as InviteCodeViewModel).memberX.getMemberInfo()
        // The stored member info stands in for a failed request.
        else -> target as MemberXInfoBean
    }
}
