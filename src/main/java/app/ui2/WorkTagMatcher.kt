package app.ui2

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.error
import androidx.work.WorkInfo
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkSpec

/**
 * Single-argument lambda shared by several call sites; [kind] selects what it does
 * with its argument and [value].
 */
internal class WorkTagMatcher(
    private val value: String,
    private val kind: Int,
) : (Any?) -> Any? {
    /**
     * Each kind casts the argument to its own type, so another type throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            3 -> (p1 as SemanticsPropertyReceiver).also { receiver -> applyReceiver(receiver) }.let { Unit }
            // Semantics kinds return Unit, kinds 5 and 6 a Boolean, and the rest a list of
            // WorkInfo.
            0, 1, 2, 4 -> (p1 as SemanticsPropertyReceiver).also { receiver -> applyReceiver(receiver) }.let { Unit }
            // 5: whether the argument equals [value]
            5 -> (p1 as String) == value
            // 6: whether the pair's first element equals [value]
            6 -> (p1 as Pair<*, *>).let { pair -> pair.first == value }
            // Any kind above 7 or below 0 falls to the name query.
            7 -> queryWorkInfo(p1 as WorkDatabase)
            else -> queryWorkInfo(p1 as WorkDatabase)
        }
    }

    // 0, 1, 2, 4: sets the content description to [value]
    // 3: marks the node as an error described by [value]
    private fun applyReceiver(receiver: SemanticsPropertyReceiver) {
        when (kind) {
            3 -> receiver.error(value)
            0, 1, 2, 4 -> receiver.contentDescription = value
        }
    }

    // 7: work info of all work tagged [value]
    // otherwise: work info of the work named [value]
    private fun queryWorkInfo(database: WorkDatabase): List<WorkInfo> = when (kind) {
        // Tag and name lookups differ only in the DAO query; both results go through the same
        // mapper.
        7 -> WorkSpec.WORK_INFO_MAPPER.apply(database.workSpecDao().getWorkStatusPojoForTag(value))
        else -> WorkSpec.WORK_INFO_MAPPER.apply(database.workSpecDao().getWorkStatusPojoForName(value))
    }
}
