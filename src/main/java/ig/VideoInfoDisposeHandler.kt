package ig

import io.reactivex.functions.Action
import net.lantetix.phone.helper.IdlingResourceHelper

/**
 * A replaced or cleared video info request ends the "player" idling resource, as a failed one does.
 */
object VideoInfoDisposeHandler : Action {
    override fun run() {
        IdlingResourceHelper.decreaseIdlingResources("player")
    }
}
