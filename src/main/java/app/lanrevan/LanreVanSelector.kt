/*
 * Each instance is a function whose kind, fixed at construction, picks what it extracts; the
 * constructor is private, so only the three companion instances exist, and an argument of the
 * wrong type throws at the cast.
 */
package app.lanrevan

internal class LanreVanSelector private constructor(
    private val kind: Int
) : Function1<Any?, Any?> {

    // 0：读取数值后返回 Unit；1：返回 heightInt；2：返回 bounds 的高度
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                (p1 as Number).toLong()
                Unit
            }
            1 -> (p1 as LanreVanCandidate).heightInt
            else -> (p1 as LanreVanCandidate).bounds.height
        }
    }

    private companion object {
        val unitInstance = LanreVanSelector(0)
        val heightInstance = LanreVanSelector(1)
        val altHeightInstance = LanreVanSelector(2)
    }
}
