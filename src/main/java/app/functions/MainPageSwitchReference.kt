/*
 * Wraps MainPageRepository.switchMainPage as a three-argument function reference bound to one
 * repository instance, so it can be passed wherever an (Int, Bundle, LiveState) function is
 * expected.
 */
package app.functions

import android.os.Bundle
import kotlin.jvm.internal.FunctionReferenceImpl
import net.lantetix.phone.app.model.repository.repositories.impl.MainPageRepository
import net.lantetix.phone.app.model.state.LiveState

internal class MainPageSwitchReference(
    mainPageRepository: Any
) : FunctionReferenceImpl(
    3,
    mainPageRepository,
    MainPageRepository::class.java,
    "switchMainPage",
    "switchMainPage(ILandroid/os/Bundle;Lnet/lantetix/phone/app/model/state/LiveState;)V",
    0
), (Int, Bundle, LiveState) -> Any? {

    override fun invoke(page: Int, bundle: Bundle, state: LiveState): Any? {
        // receiver is the instance handed to FunctionReferenceImpl; this cast throws if the
        // constructor got anything other than a MainPageRepository.
        return (receiver as MainPageRepository).switchMainPage(page, bundle, state)
    }
}
