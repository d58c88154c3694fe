/*
 * Clears resultState to false when both flags currently read true, and otherwise leaves it
 * untouched.
 */
package app.video.compose2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

private suspend fun ResetFlagWhenBothTrueEffect(
    leftFlag: State<Boolean>,
    rightFlag: State<Boolean>,
    resultState: MutableState<Boolean>
) {
    if (leftFlag.value && rightFlag.value) {
        resultState.value = false
    }
}
