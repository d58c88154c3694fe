package net.lantetix.phone.app.view.tracker

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import net.lantetix.module.utils.utils.EtLog

/**
 * Callbacks for component lifecycle events. There are some callbacks that app provided to system and system can request to modify app behavior.
 * 提供作業系統用來通知元件生命週期事件的回覆物件，目前僅記錄log
 */
class ApplicationComponentCallbacks : ComponentCallbacks2 {

    private val tag = ApplicationComponentCallbacks::class.java.simpleName

    override fun onLowMemory() {
        EtLog.ci(tag, "[onLowMemory]")
    }

    /**
     * The level is one of the ComponentCallbacks2 TRIM_MEMORY constants. It is only logged and
     * nothing is released.
     */
    override fun onTrimMemory(level: Int) {
        EtLog.ci(tag, "[onTrimMemory] level $level")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        EtLog.ci(tag, "[onConfigurationChanged] $newConfig")
    }
}
