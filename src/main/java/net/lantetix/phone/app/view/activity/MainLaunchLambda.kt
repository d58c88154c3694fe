/*
 * Carries out launcher steps on Main chosen by caseIndex. Index 0 opens MainPageActivity with the
 * state from buildLiveState as an extra, then finishes every activity in the task's affinity. Any
 * other index sets deleteAllNewsCompleted to true and logs that the news database deletion
 * finished.
 */
package net.lantetix.phone.app.view.activity

import android.content.Intent
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.kotlin.extension.startActivityWithoutException

internal class MainLaunchLambda(
    private val main: Main,
    private val caseIndex: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (caseIndex) {
            0 -> {
                val intent = Intent(main, MainPageActivity::class.java)
                intent.putExtra("net.lantetix.phone.LiveState", main.buildLiveState())
                main.startActivityWithoutException(main.logTag, intent)

                main.finishAffinity()
            }
            else -> {
                main.launcherViewModel.deleteAllNewsCompleted.value = true
                EtLog.cd(main.logTag, "[removeExpiredData] Delete news db completed")
            }
        }
    }
}
