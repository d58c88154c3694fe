/*
 * Passes each delta to a suspending block and adds the amount it returns to a running total.
 */
package app.lanrevan

private class ScrollAccumulator(
    private val kind: Int,
    private val block: suspend (Float) -> Float
) {

    private var accumulated: Float = 0f

    suspend operator fun invoke(delta: Float) {
        val consumed = block(delta)
        accumulated += consumed
    }
}
