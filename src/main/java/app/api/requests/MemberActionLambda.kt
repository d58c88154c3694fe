/*
 * Packs several unrelated callbacks into one function object. The type value picks the branch,
 * first through fourth carry the values it captured, and arg is the value passed at call time.
 * Branches 0 and 1 build and log member API calls. Branches 2 and 3 route chat and overlay clicks
 * to screen-mode changes, and branch 4 registers a lifecycle observer and removes it on dispose.
 * Branch 5 and the default branch form a timing pair that shares a Ref.LongRef in first, so 5 must
 * run before the default one. A wrong type or argument order only shows up as a ClassCastException
 * at a cast, not at construction.
 */
package app.api.requests

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleOwner
import app.video.compose2.CommentBoardCollapseObserver
import app.video.compose2.SaveDanmakuPrefEffect
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.phone.app.model.data.requestvo.MemberXPostForgetPasswordReqVo
import net.lantetix.phone.app.model.repository.api.MemberXApiModel
import net.lantetix.phone.app.view.viewmodel.IVideoFrameViewModel
import net.lantetix.phone.common.etprovider.preference.interfaces.IVideoPlayerPrefRepository
import net.lantetix.phone.compose.clickevent.VideoOverlayClickEvent
import net.lantetix.phone.compose.clickevent.VideoToolBarClickEvent
import net.lantetix.phone.compose.state.CommentBoardState
import net.lantetix.phone.compose.ui.video.LiveScreenModeL
import net.lantetix.phone.module.ApiLogger
import net.lantetix.phone.module.chatroom.ChatRoomManager
import net.lantetix.phone.widget.instantlog.LauncherLogHelper

/**
 * 依 type 執行不同動作的共用函式，所需的物件由建構參數帶入
 */
class MemberActionLambda(
                val type: Int,
                val first: Any?,
                val second: Any?,
                val third: Any?,
                val fourth: Any?
) : (Any?) -> Any? {
    /**
     * The casts to function and MutableState types are unchecked because of erasure, so a wrong
     * parameter type fails later, where the value is used, not at the cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // The result depends on the branch: 0 gives the Rx-able request, 1 gives whatever
        // responseSuccess returns, 4 gives the onDispose result, and the rest give Unit.
        return when (type) {
            // 忘記密碼的初始請求
            0 -> {
                val model = first as MemberXApiModel
                val account = second as String
                val countryCallingCode = third as String
                val countryCode = fourth as String
                val adId = arg as String
                val tag = model.forgetPasswordTag
                val deviceId = model.appData.deviceId
                val pushToken = model.appData.pushToken
                // All these arguments are positional strings, so their order must match the
                // request constructor's parameters or the fields are silently swapped.
                val reqVo = MemberXPostForgetPasswordReqVo(
                        "forget_pw_init",
                        account,
                        countryCallingCode,
                        countryCode,
                        adId,
                        deviceId,
                        pushToken)
                // The same tag is passed into the call and to setRequestTag, the log tag comes
                // from the model's logger, and the wrapped call is what this branch returns.
                model.retrofitApi.postMemberForgetPassword(tag, model.getMemberXApiUrl(), reqVo)
                        .setLogTag(model.etLog.tag).setRequestTag(tag).toRxAble()
            }

            // Logs a successful response of the requestor's call to second (the tag) and third
            // (the URL); fourth must be a one-argument function that dumps arg.
            1 -> (first as ApiLogger.Requestor).responseSuccess(
                    second as String,
                    third as String,
                    (fourth as (Any?) -> Any?)(arg) as String)

            // 送出聊天室留言並展開聊天室
            2 -> {
                val manager = first as ChatRoomManager
                val onClickEvent = second as (Any?) -> Unit
                val screenMode = third as MutableState<Any?>
                val onScreenModeChange = fourth as (Any?) -> Unit
                val comment = arg as String
                // The message is sent before the click event is reported, and the screen mode is
                // written to the state before the callback runs, so the callback already sees the
                // expanded chatroom.
                manager.sendChatMessage(comment)
                onClickEvent(VideoOverlayClickEvent.SendMessage(comment))
                val chatroom = LiveScreenModeL.Chatroom.ExpandChatroom
                screenMode.value = chatroom
                onScreenModeChange(chatroom)
                Unit
            }

            // 處理影片覆蓋層的點擊事件
            3 -> {
                val onScreenModeChange = first as (Any?) -> Unit
                val scope = second as CoroutineScope
                val onClickEvent = third as (Any?) -> Unit
                val repository = fourth as IVideoPlayerPrefRepository
                val event = arg as VideoOverlayClickEvent
                // This when has no else, so other events change no mode but still reach
                // onClickEvent below. The danmaku case starts a coroutine and goes on without
                // waiting for it.
                when {
                    event is VideoOverlayClickEvent.ExpandVideoInfo ->
                        onScreenModeChange(LiveScreenModeL.ExpandVideoInfo)
                    event is VideoOverlayClickEvent.ToolBar && event.clickEvent is VideoToolBarClickEvent.Comment ->
                        onScreenModeChange(LiveScreenModeL.Chatroom.ExpandChatroom)
                    event is VideoOverlayClickEvent.ToolBar && event.clickEvent is VideoToolBarClickEvent.Danmaku ->
                        scope.launch(block = SaveDanmakuPrefEffect(repository, event))
                }
                onClickEvent(event)
                Unit
            }

            // 開啟新頁面時收合留言板，離開時移除監聽
            4 -> {
                val model = first as IVideoFrameViewModel
                val owner = second as LifecycleOwner
                val commentBoardState = third as CommentBoardState
                val state = fourth as State<*>
                val scope = arg as DisposableEffectScope
                // The same observer instance has to be passed to removeObserver on dispose, so it
                // is kept in one local that both calls share.
                val observer = CommentBoardCollapseObserver(state, commentBoardState)
                model.startingNewActivity.observe(owner, observer)
                // onDispose returns the DisposableEffectResult that a DisposableEffect body needs
                // as its last value, and here it becomes this branch's return value.
                scope.onDispose {
                    model.startingNewActivity.removeObserver(observer)
                }
            }

            // 記錄請求開始的時間
            5 -> {
                val startTime = first as Ref.LongRef
                // The default branch reads this value back from the shared ref. If it runs before
                // this branch, the elapsed time is counted from zero.
                startTime.element = System.currentTimeMillis()
                Unit
            }

            // 記錄請求花費的時間
            else -> {
                val startTime = first as Ref.LongRef
                val requestTag = third as String
                // For example, a start of 1000 and a current time of 1250 give 250 ms.
                val elapsed = System.currentTimeMillis() - startTime.element
                if (arg != null) {
                    EtGsonUtils.toJson(arg)
                }
                // With a request tag of login and 250 ms, the line reads "<<< [login] in 250 ms".
                LauncherLogHelper.sendLog("<<< [$requestTag] in $elapsed ms")
                Unit
            }
        }
    }
}
