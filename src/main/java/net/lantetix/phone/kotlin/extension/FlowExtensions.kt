package net.lantetix.phone.kotlin.extension

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.MemberApiException
import net.lantetix.phone.common.etprovider.EtProvider

/**
 * [catchMemberApiError] notes:
 * original stacktrace has been wrapped, don't use it to determine whether the original
 * throwable is caused by MemberApiException().
 */
fun <T> Flow<T>.catchMemberApiError(block: (cause: Throwable) -> Unit): Flow<T> {
    // Only upstream failures reach here. The error is handed to block instead of rethrown, so the
    // flow then completes normally.
    return catch {
        var finalError:Throwable = it
        // A MemberApiException passes to block unchanged. Anything else is logged and replaced.
        if (finalError !is MemberApiException) {
            EtLog.e("[catchMemberApiError] original error: $it")

            //wrap unexpected error with user friendly message.
            val tr = EtProvider.stringRes.toString(R.string.error_occurred_msg_try_it_later)
            // The original error is kept as the cause, while block sees only the generic message.
            finalError = Throwable(tr, it)
        }
        block(finalError)
    }
}
