/*
 * Yields the stack frames starting at the caller of target into the enclosing sequence, using
 * yieldFrames from the scope of debugInfo.
 */
package debug.weakmap

import kotlinx.coroutines.debug.internal.DebugCoroutineInfoImpl
import kotlinx.coroutines.debug.internal.StackTraceFrame
import kotlin.sequences.SequenceScope

internal suspend fun SequenceScope<StackTraceFrame>.debugFrameSequence(debugInfo: DebugCoroutineInfoImpl, target: StackTraceFrame) {
    with(debugInfo) {
        yieldFrames(target.callerFrame)
    }
}
