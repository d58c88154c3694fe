/*
 * Runs a permission request round for an activity. checkPermissions records a stage for each
 * permission and asks the system for every one not yet granted. handlePermissionResult turns the
 * answers into stages and sends them over a channel. collectPermissionStage consumes those stages
 * and asks the caller to show a rationale for each denied permission that still allows one. Queued
 * rationale stages are released one at a time through continueProcessingIfNeeded, which calls
 * onCompleted when the queue is empty.
 */
package net.lantetix.phone.helper

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class AppLaunchPermissionHelper(
    activity: ComponentActivity,
    val callback: PermissionResult
) {

    val tag: String = AppLaunchPermissionHelper::class.java.simpleName
    /**
     * This is a rendezvous channel, so each send suspends until collectPermissionStage receives
     * it. A collector must be running, or the sender waits.
     */
    private val stageChannel = Channel<PermissionStage>()
    /**
     * Holds the latest stage for each permission. checkPermissions rebuilds it, and results and
     * rationale choices update it.
     */
    val permissionStateMap = mutableMapOf<String, PermissionStage>()
    /**
     * Holds denied permissions whose rationale is still to be shown, handed out in first-in,
     * first-out order.
     */
    private val pendingStages = mutableListOf<PermissionStage>()

    /**
     * The activity is held through a WeakReference. Each follow-up launch goes through
     * lifecycleScope?, so it is skipped when that scope is null.
     */
    internal val permissionDelegate: IPermissionDelegate = WeakActivityPermissionDelegate().apply {
        weakActivity = WeakReference(activity)
    }

    /**
     * Registration has to happen before the activity is started, so this helper must be built
     * early, for example in onCreate. The callback moves into a coroutine because
     * handlePermissionResult suspends on the channel send.
     */
    internal val permissionLauncher: ActivityResultLauncher<Array<String>>? = activity.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { requestMap ->
        permissionDelegate.lifecycleScope?.launch {
            handlePermissionResult(requestMap)
        }
    }

    /**
     * Removes and sends the next queued rationale stage. When the queue is empty, it ends the
     * round with onCompleted.
     */
    suspend fun continueProcessingIfNeeded() {
        val stage = pendingStages.removeFirstOrNull()
        if (stage == null) {
            callback.onCompleted()
        } else {
            stageChannel.send(stage)
        }
    }

    /**
     * Example: for results {A=true, B=false}, where B still allows a rationale, A is stored as
     * Finish, B is queued, and B is sent so the collector shows its rationale.
     */
    internal suspend fun handlePermissionResult(requestMap: Map<String, Boolean>) {
        val stages = requestMap.map { entry ->
            val stage: PermissionStage = if (entry.value) {
                PermissionStage.Finish(permission = entry.key)
            } else if (permissionDelegate.shouldShowRequestPermissionRationale(entry.key)) {
                PermissionStage.ShowRationale(permission = entry.key)
            } else {
                // A denial that no longer allows a rationale is treated as final and stored as
                // Finish.
                PermissionStage.Finish(permission = entry.key)
            }
            if (stage is PermissionStage.Finish) {
                permissionStateMap[stage.permission] = stage
            } else {
                pendingStages.add(stage)
            }
            stage
        }
        // Sends the first queued rationale if there is one, and leaves any others for
        // continueProcessingIfNeeded. Otherwise it sends the first result, a Finish, which leads
        // the collector on to onCompleted.
        stageChannel.send(pendingStages.removeFirstOrNull() ?: stages.first())
    }

    fun updatePermissionStateMap(stage: PermissionStage) {
        permissionStateMap[stage.permission] = stage
    }

    /**
     * Suspends while the channel is open, so it must be launched in its own coroutine before any
     * result arrives. release closes the channel, which ends the flow, and catch only handles
     * upstream failures.
     */
    suspend fun collectPermissionStage() {
        stageChannel
            .receiveAsFlow()
            .catch { _: Throwable ->
                callback.onCompleted()
            }
            .collect { stage ->
                when (stage) {
                    is PermissionStage.ShowRationale -> {
                        // The positive action requests just this permission again, and its answer
                        // comes back through handlePermissionResult. The negative action marks the
                        // permission Finish and moves on to the next queued stage.
                        callback.onShowRationale(
                            permission = stage.permission,
                            positiveAction = {
                                permissionLauncher?.launch(arrayOf(stage.permission))
                            },
                            negativeAction = {
                                updatePermissionStateMap(PermissionStage.Finish(stage.permission))
                                permissionDelegate.lifecycleScope?.launch {
                                    continueProcessingIfNeeded()
                                }
                            }
                        )
                    }
                    else -> {
                        // Init and Finish stages are only recorded here; they need no user prompt.
                        updatePermissionStateMap(stage)
                        //在收集流程之外送出下一個階段，避免 channel 互相等待
                        permissionDelegate.lifecycleScope?.launch {
                            continueProcessingIfNeeded()
                        }
                    }
                }
            }
    }

    /**
     * Entry point of a round. If every permission is already granted, it completes at once without
     * touching any state.
     */
    fun checkPermissions(context: Context, permissionList: List<String>) {
        if (hasSelfPermissions(context = context, permissions = permissionList)) {
            callback.onCompleted()
        } else {
            //依序檢視是否權限己獲同意
            permissionStateMap.clear()
            // Stages left from an earlier round are dropped, so a new round starts clean.
            pendingStages.clear()
            permissionList.forEach { permission ->
                val stage: PermissionStage = if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                    PermissionStage.Finish(permission = permission) //如果己獲同意，則直接結束這個權限流程
                } else {
                    if (permissionDelegate.shouldShowRequestPermissionRationale(permission)) {
                        //如果曾經決絕過這個權限，那麼顯示rationale
                        PermissionStage.ShowRationale(permission = permission)
                    } else {
                        //如果沒有曾拒絕過這個權限(或是第一次請求，那麼顯示request)
                        PermissionStage.Init(permission = permission)
                    }
                }
                permissionStateMap[stage.permission] = stage
            }
            //開始詢問
            val translateStages = permissionStateMap.filter { it.value !is PermissionStage.Finish }.keys.toList()
            if (translateStages.isNotEmpty()) {
                permissionLauncher?.launch(translateStages.toTypedArray())
            } else {
                callback.onCompleted()
            }
        }
    }

    /**
     * Stops at the first permission not granted. An empty list returns true.
     */
    fun hasSelfPermissions(context: Context, permissions: List<String>): Boolean {
        permissions.forEach { permission ->
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    /**
     * Call this when the owner is destroyed. After the channel closes, the collector's flow
     * completes, and any later send throws.
     */
    fun release() {
        permissionLauncher?.unregister()
        permissionDelegate.clear()
        permissionStateMap.clear()
        pendingStages.clear()
        stageChannel.close()
    }

    interface PermissionResult {
        fun onCompleted()
        fun onShowRationale(permission: String, positiveAction: () -> Unit, negativeAction: () -> Unit)
    }

    /**
     * Each stage carries the permission name. As data classes, two stages of the same kind and
     * name compare equal.
     */
    sealed class PermissionStage(open val permission: String) {
        data class Init(override val permission: String) : PermissionStage(permission)

        data class ShowRationale(override val permission: String) : PermissionStage(permission)

        data class Finish(override val permission: String) : PermissionStage(permission)
    }

    interface IPermissionDelegate {
        val lifecycleScope: LifecycleCoroutineScope?
        val context: Context?
        fun shouldShowRequestPermissionRationale(permission: String): Boolean
        fun clear()
    }
}
