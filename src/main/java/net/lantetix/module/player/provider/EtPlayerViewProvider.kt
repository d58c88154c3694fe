/*
 * Creates the player's parts in one place: the control view holder, the player, the gesture
 * dispatcher, the preview view, the image request manager and the state manager. The state manager
 * is built from a view holder and a player, so those two must exist first. Where no Handler is
 * passed, the view holder and the state manager each get their own Handler, and each one posts to
 * the main thread.
 */
package net.lantetix.module.player.provider

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import net.lantetix.module.player.EtPlayerFactory
import net.lantetix.module.player.IEtPlayer
import net.lantetix.module.player.helper.EtGestureEventDispatcher
import net.lantetix.module.player.state.IStateManager
import net.lantetix.module.player.state.StateManager
import net.lantetix.module.player.ui.DefaultControlViewHolder
import net.lantetix.module.player.ui.IControlViewHolder
import net.lantetix.module.player.ui.VideoPreviewView

/**
 * 用來提供播放器元件的物件
 *
 */
object EtPlayerViewProvider {

    /**
     * The default Handler comes from getHandler(), so each call builds a new main-looper Handler
     * rather than reusing one.
     */
    fun getControlViewHolder(context: Context, handler: Handler = getHandler()): IControlViewHolder {
        return DefaultControlViewHolder(context, handler)
    }

    fun getEtPlayer(context: Context): IEtPlayer {
        return EtPlayerFactory.newInstance(context)
    }

    fun getGestureEventDispatcher(
        context: Context,
        onHandleEvent: (EtGestureEventDispatcher.GestureEvent) -> Unit
    ): EtGestureEventDispatcher {
        // Wraps the lambda in an IGestureListener so that callers can pass a plain function; every
        // event is passed on unchanged.
        return EtGestureEventDispatcher(context, object : EtGestureEventDispatcher.IGestureListener {
            override fun onHandleEvent(event: EtGestureEventDispatcher.GestureEvent) {
                onHandleEvent.invoke(event)
            }
        })
    }

    fun getHandler(): Handler {
        return Handler(Looper.getMainLooper())
    }

    fun getPreviewView(context: Context): VideoPreviewView {
        return VideoPreviewView(context)
    }

    /**
     * Glide.with(context) ties image loads to the lifecycle of the given context.
     */
    fun getRequestManager(context: Context): RequestManager {
        return Glide.with(context)
    }

    fun getStateManager(
        viewHolder: IControlViewHolder,
        player: IEtPlayer,
        handler: Handler = getHandler()
    ): IStateManager {
        return StateManager(viewHolder, player, handler)
    }

}
