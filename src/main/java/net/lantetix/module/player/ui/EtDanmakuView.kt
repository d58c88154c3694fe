/*
 * Danmaku overlay built on DanmakuFlameMaster's DanmakuView. It is prepared with an empty parser
 * during construction, and sendDanmaku then feeds it one right-to-left scrolling text item at a
 * time. In live mode, items go to a background HandlerThread that builds and adds them; otherwise
 * they are built and added on the caller's thread. The inner factory and thread read the outer
 * danmakuContext and danmakuFactory. release() nulls both, so later sendDanmaku calls return
 * early, and pausing or hiding clears what is on screen.
 */
package net.lantetix.module.player.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.Process
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import master.flame.danmaku.controller.DrawHandler
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.DanmakuTimer
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer
import master.flame.danmaku.danmaku.model.android.DanmakuContext
import master.flame.danmaku.danmaku.model.android.Danmakus
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser
import master.flame.danmaku.ui.widget.DanmakuView
import net.lantetix.module.player.R

class EtDanmakuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DanmakuView(context, attrs, defStyleAttr), IEtDanmakuView {
    private val tag = "EtDanmakuView"
    private var danmakuContext: DanmakuContext? = DanmakuContext.create()
    private var danmakuFactory: DanmakuFactory? = DanmakuFactory(context)

    // Started lazily; the handler needs the thread's looper
    private val danmakuHandlerThread: DanmakuHandlerThread by lazy {
        // The thread is first touched by a live sendDanmaku or by release(). start() must precede
        // initHandler(), because the looper only exists once the thread runs.
        DanmakuHandlerThread(handlerThreadTag, Process.THREAD_PRIORITY_BACKGROUND).apply {
            start()
            initHandler()
        }
    }

    /**
     * Defaults to true, so a new view routes sends through the handler thread until isLive is set
     * to false.
     */
    private var live: Boolean = true
    override var isLive: Boolean
        get() = live
        set(value) {
            live = value
        }

    init {
        // Maps are keyed by danmaku type. BaseDanmaku.TYPE_SCROLL_RL is the only type create()
        // makes.
        val maxLinesPair = hashMapOf(BaseDanmaku.TYPE_SCROLL_RL to 10)
        val overlappingEnablePair = hashMapOf(BaseDanmaku.TYPE_SCROLL_RL to true, 5 to true)
        danmakuContext?.run {
            // 設定是否啟用重複彈幕合併
            setDuplicateMergingEnabled(false)
            // 設置彈幕風格與描邊粗度
            setDanmakuStyle(2, 5F)
            // 設置彈幕滾動速度係數
            setScrollSpeedFactor(1.2F)
            // 設置文字放大倍數
            setScaleTextSize(1.2F)
            // 設置最大顯示行數
            setMaximumLines(maxLinesPair)
            // 設置幕内最大顯示數量
            setMaximumVisibleSizeInScreen(0)
            // 設置防彈幕重疊
            preventOverlapping(overlappingEnablePair)
            // Both proxy hooks are empty, so items get no extra preparation or resource cleanup.
            setCacheStuffer(SpannedCacheStuffer(), object : BaseCacheStuffer.Proxy() {
                override fun prepareDrawing(danmaku: BaseDanmaku, fromWorkerThread: Boolean) {
                }

                override fun releaseResource(danmaku: BaseDanmaku) {
                }
            })
        }
        setCallback(object : DrawHandler.Callback {
            override fun prepared() {
                // Drawing starts as soon as the asynchronous prepare completes, with no separate
                // start call needed.
                start()
            }

            override fun updateTimer(timer: DanmakuTimer) {
            }

            override fun drawingFinished() {
            }

            override fun danmakuShown(danmaku: BaseDanmaku) {
            }
        })
        // The parser yields no items, so the timeline starts empty and all content arrives through
        // addDanmaku.
        prepare(object : BaseDanmakuParser() {
            override fun parse(): Danmakus {
                return Danmakus()
            }
        }, danmakuContext)
    }

    override fun pause() {
        // The isPaused guard makes repeated pause calls no-ops. Live mode removes only live items,
        // while other modes remove every item.
        if (!isPaused) {
            super.pause()
            if (isLive) removeAllLiveDanmakus() else removeAllDanmakus(true)
        }
    }

    override fun release() {
        // Drawing stops first. Dropping the callback keeps prepared() from restarting it, and
        // clearing the context makes sendDanmaku bail out afterwards.
        super.release()
        setCallback(null)
        danmakuHandlerThread.release()
        danmakuContext?.setCacheStuffer(null, null)
        danmakuContext = null
        danmakuFactory = null
    }

    override fun resume() {
        if (isPaused) super.resume()
    }

    override fun sendDanmaku(message: String) {
        // Messages sent while paused or hidden are dropped, not queued.
        if (isPaused || !isShown) {
            return
        }
        danmakuContext ?: return
        // The boolean from send is ignored, so a send without a handler fails silently.
        if (isLive) danmakuHandlerThread.send(true, message) else addDanmaku(danmakuFactory?.create(false, message))
    }

    override fun showDanmaku(isShow: Boolean) {
        // The isShown checks make repeated calls no-ops, and hiding also clears items so showing
        // again starts from an empty screen.
        if (isShow) {
            if (!isShown) super.show()
        } else {
            if (isShown) {
                super.hide()
                if (isLive) removeAllLiveDanmakus() else removeAllDanmakus(true)
            }
        }
    }

    companion object {
        private val handlerThreadTag = DanmakuHandlerThread::class.java.simpleName
    }

    inner class DanmakuFactory(
        val context: Context
    ) {
        /**
         * Returns null once danmakuContext is released or the library supplies no factory.
         */
        fun create(isLive: Boolean, message: String): BaseDanmaku? {
            val danmaku =
                danmakuContext?.mDanmakuFactory?.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL, danmakuContext) ?: return null
            danmaku.isLive = isLive
            danmaku.text = message
            danmaku.padding = 18
            danmaku.priority = 0
            // Scheduled 1200 ms past the view's current time: at currentTime 5000 the item appears
            // at 6200.
            danmaku.setTime(currentTime + 1200L)
            // getDimension returns pixels, so the dimen is already density-scaled.
            danmaku.textSize = context.resources.getDimension(R.dimen.player_danmaku_text_size)
            danmaku.textColor = ContextCompat.getColor(context, R.color.player_danmaku_text)
            danmaku.textShadowColor = ContextCompat.getColor(context, R.color.player_danmaku_text_shadow)
            return danmaku
        }
    }

    inner class DanmakuHandlerThread(
        name: String,
        priority: Int
    ) : HandlerThread(name, priority) {
        /**
         * Stays null until initHandler runs, and until then send returns false.
         */
        private var handler: Handler? = null
        fun initHandler() {
            handler = object : Handler(looper) {
                override fun handleMessage(msg: Message) {
                    var isHandled = false
                    // Only what == 1 is handled here, and every other code is passed to Handler's
                    // default handling.
                    when (msg.what) {
                        1 -> {
                            val bundle = msg.data
                            val isLive = bundle.getBoolean("key_is_live", false)
                            val message = bundle.getString("key_message", null)
                            // The message key is always written by send, so the non-null assertion
                            // holds for messages built there.
                            addDanmaku(danmakuFactory?.create(isLive, message!!))
                            isHandled = true
                        }
                    }
                    if (!isHandled) super.handleMessage(msg)
                }
            }
        }

        /**
         * Returns sendMessage's result, or false when no handler exists. The Bundle is sized for
         * its two keys.
         */
        fun send(isLive: Boolean, message: String): Boolean {
            return handler?.let {
                val bundle = Bundle(2)
                bundle.putBoolean("key_is_live", isLive)
                bundle.putString("key_message", message)
                val msg = Message.obtain()
                msg.what = 1
                msg.data = bundle
                it.sendMessage(msg)
            } ?: false
        }

        fun release() {
            // Discards queued adds before stopping the looper. A message already in handleMessage
            // still runs to completion.
            handler?.removeMessages(1)
            quit()
        }
    }
}
