package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.kotlin.extension.getEntryArgs
import net.lantetix.phone.widget.interfaces.HitTarget
import org.koin.core.parameter.parametersOf

/**
 * Lambdas of [LiveShortsFragment].
 *
 * 0. Sends the page-view hits
 * 1. Reads the entry args
 * 2. Builds the Koin parameters with the data source url
 * 3. Builds the Koin parameters with the fragment's tag
 *
 * @property fragment The [LiveShortsFragment] instance.
 * @property index Determine which lambda this instance is.
 */
internal class LiveShortsSupplier(private val fragment: LiveShortsFragment, private val index: Int) : () -> Any? {

    /**
     * Callers must cast the result to match their index. Every index other than 0, 1 and 2 falls
     * through to the tag parameters.
     */
    override fun invoke(): Any? = when (index) {
        0 -> {
            HitTarget.ExcludeGaAndGa4 // Page-view hits for this target
                .let {
                    // Both page-view hits are sent in this order. Index 0 always returns Unit.
                    fragment.hitPvApiModel.hitBoBuTingList()

                    with(fragment.hitPvApiModel) {
                        hitPluginMixList()
                    }
                }
            Unit
        }
        1 -> fragment.arguments.getEntryArgs<LiveShortsFragment.EntryArgs>()
        // Reads entryArgs.value, so the entry args must already be readable when this runs.
        2 -> parametersOf(
            12,
            fragment.entryArgs.dataSrcUrl
        )
        else -> parametersOf(fragment.TAG)
    }
}
