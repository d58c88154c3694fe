package app.combine

import io.reactivex.functions.BiFunction
import net.lantetix.phone.app.model.repository.data.LauncherScreenRepository

/**
 * Combines the background and foreground file paths of [repository]'s launcher assets into one
 * pair (kind 1).
 */
class PairCombiner(
    private val repository: LauncherScreenRepository,
    private val kind: Int
) : BiFunction<String, String, Pair<String, String>> {
    override fun apply(bgFilePath: String, fgFilePath: String): Pair<String, String> = bgFilePath to fgFilePath
}
