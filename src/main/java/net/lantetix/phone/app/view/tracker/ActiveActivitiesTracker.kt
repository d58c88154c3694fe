package net.lantetix.phone.app.view.tracker

import android.app.Activity
import android.app.Application
import android.os.Bundle
import net.lantetix.module.utils.utils.EtLog

/**
 * 監視Activity的生命週期以利了解app的存活狀況
 * 於Application.onCreate()建立本class，建構時即自行註冊lifecycle callbacks
 */
class ActiveActivitiesTracker(
    app: Application,
    /** 監視物件 */
    private val tracker: IActiveActivitiesTracker?
) : Application.ActivityLifecycleCallbacks {
    /** log用的tag */
    private val tag = "AATracker" // (local/import).(filename) limited to 23 chars

    /** 目前有效的acitivity數量 */
    private var activeCount: Int = 0

    /**
     * Returns[activeCount]，目前有效的acitivity數量
     */
    val activeActivityCount: Int
        get() {
            return activeCount
        }

    /**
     * Number of activities started but not yet stopped. Zero means no activity is in the
     * foreground.
     */
    private var foregroundCount: Int = 0

    /**
     * Callbacks start only once this object is built. Activities created or started earlier are
     * never counted, so their later stop or destroy must not push the counts below zero.
     */
    init {

        app.registerActivityLifecycleCallbacks(this)
    }

    /**
     * activity life cycle的log方便觀察用...
     * @param activity activity
     * @param tag 傳入life cycle前綴字string
     * @param more 補充字串
     */
    private fun logLifecycle(activity: Activity, tag: String, more: String) {
        val clazz = activity.javaClass
        val packageName = clazz.`package`?.name
        // The app's own activities are logged at info level. Others are logged at debug level with
        // their package name.
        if (packageName?.startsWith(CLASS_PREFIX) == true)
            EtLog.ci(
                this.tag,
                "[$tag] TaskId=${activity.taskId}, $activity$more"
            )
        else
            EtLog.cd(
                this.tag,
                "[$tag] TaskId=${activity.taskId}, $packageName -> $activity$more"
            )
    }

    // public interfaces

    /**
     * The interface of activity life cycle tracker.
     * 本interface是Activity對象進入/離開Foreground/Background的狀態追蹤
     */
    interface IActiveActivitiesTracker {
        /**
         * 當有Activity對象進入Foreground（過渡到Active/Interactive/Focused狀態）或離開Foreground（過渡到Background closed/destroyed狀態）時的callback方法
         * @param activity activity
         * @param oldForegroundCount old count of activities in the foreground
         * @param newForegroundCount new count of activities in the foreground
         */
        fun onForegroundCountChanged(activity: Activity, oldForegroundCount: Int, newForegroundCount: Int)

        /**
         * Called when an activity is created or destroyed
         * 當App運行時，有Activity對象被建立或被recycled時的callback方法
         * @param activity activity
         * @param oldActiveCount old count of activity alived in the app
         * @param newActiveCount new count of activity alived in the app
         */
        fun onActiveCountChanged(activity: Activity, oldActiveCount: Int, newActiveCount: Int)
    }

    // Application.ActivityLifecycleCallbacks methods

    override fun onActivityPaused(activity: Activity) {
        logLifecycle(activity, TAG_PAUSE, "")
    }

    override fun onActivityResumed(activity: Activity) {
        logLifecycle(activity, TAG_RESUME, "")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityStopped(activity: Activity) {
        logLifecycle(activity, TAG_STOP, "")
        val oldForegroundCount = foregroundCount
        // The count is clamped at zero. A stop with no counted start still notifies the tracker,
        // with old and new both 0.
        if (foregroundCount > 0)
            foregroundCount -= 1
        tracker?.onForegroundCountChanged(activity, oldForegroundCount, foregroundCount)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        logLifecycle(activity, TAG_CREATE, ", restored=${savedInstanceState != null}")
        val oldActiveCount = activeCount
        activeCount += 1
        tracker?.onActiveCountChanged(activity, oldActiveCount, activeCount)
    }

    override fun onActivityStarted(activity: Activity) {
        logLifecycle(activity, TAG_START, "")
        val oldForegroundCount = foregroundCount
        foregroundCount += 1
        tracker?.onForegroundCountChanged(activity, oldForegroundCount, foregroundCount)
    }

    override fun onActivityDestroyed(activity: Activity) {
        logLifecycle(activity, TAG_DESTROY, "")
        val oldActiveCount = activeCount
        // The count is clamped at zero like the foreground count. The tracker is notified even
        // when old and new are equal.
        if (activeCount > 0)
            activeCount -= 1
        tracker?.onActiveCountChanged(activity, oldActiveCount, activeCount)
    }

    companion object {
        private const val TAG_DESTROY = "destroy"
        private const val TAG_START = "start"
        private const val TAG_STOP = "stop"
        private const val TAG_CREATE = "create"
        private const val TAG_RESUME = "resume"
        private const val TAG_PAUSE = "pause"
        private const val CLASS_PREFIX = "net.lantetix."
    }
}
