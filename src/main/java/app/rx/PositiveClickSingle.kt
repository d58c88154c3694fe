/*
 * Runs the same action both as a dialog positive-click listener and on each Single subscription,
 * where it emits Unit on success and passes any Exception to onError.
 */
package app.rx

import android.content.DialogInterface
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import net.lantetix.phone.module.EtDialogManager

internal class PositiveClickSingle(val action: () -> Unit) : SingleOnSubscribe<Any>, EtDialogManager.IDlgClickListener2 {
    override fun onClickPositive(di: DialogInterface, i: Int) {
        action()
    }

    override fun subscribe(emitter: SingleEmitter<Any>) {
        try {
            action()
            emitter.onSuccess(Unit)
        } catch (e: Exception) {
            emitter.onError(e)
        }

    }
}
