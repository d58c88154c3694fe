/*
 * Adapts one target and payload pair to three callbacks by casting both on every call. A
 * photo-save result goes to a NaviWebHelper, a Single subscription calls target as a function with
 * a Disposable payload, and a finished count-down plays a VideoSource on a view holder. The
 * callback that fires decides which types target and payload must be.
 */
package net.lantetix.phone.helper

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.Disposable
import net.lantetix.module.player.VideoSource
import net.lantetix.phone.widget.EtCountDownTimerListener
import net.lantetix.phone.widget.recyclerview.requestevent.MainListRequestEvent
import net.lantetix.phone.widget.recyclerview.viewholder.EditorsChoiceMediaViewHolder

/**
 * Binds a target and its payload to the callbacks of photo saving,
 * single subscription and count-down finishing.
 */
class ActionBinding (
    val target: Any,
    val payload: Any
) : SavePhotosHelper.SavePhotosCallback
        , SingleOnSubscribe<Any>
        , EtCountDownTimerListener {

    override fun onSavePhotosResult(success: Boolean) {
        (target as NaviWebHelper).onSavePhotoResult(payload as MainListRequestEvent.NaviWebSavePhotos, success)
    }

    override fun subscribe(emitter: SingleEmitter<Any>) {
        try {
            (target as (disposable: Disposable) -> Unit).run {
                this(payload as Disposable)
            }
            // Success carries Unit once the target returns; any Exception from the casts or the
            // call is passed to onError instead.
            emitter.onSuccess(Unit)
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }

    override fun onFinish() {
        (target as EditorsChoiceMediaViewHolder).playVideo(payload as VideoSource)
    }
}
