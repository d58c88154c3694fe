/*
 * Supplies values for FansNewsPagerActivity chosen by caseIndex: 0 and 1 wrap entryArgs or logTag
 * as Koin parameters, and any other index calls updateFooterButtons and returns its result.
 */
package net.lantetix.phone.app.view.activity

import org.koin.core.parameter.parametersOf

private class FansNewsPagerParamsLambda
constructor(
    private val fansNewsPagerActivity: FansNewsPagerActivity,
    private val caseIndex: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (caseIndex) {
            0 -> parametersOf(fansNewsPagerActivity.entryArgs)
            1 -> parametersOf(fansNewsPagerActivity.logTag)
            else -> with(fansNewsPagerActivity) { updateFooterButtons() }
        }
    }
}
