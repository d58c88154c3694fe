/*
 * Returns a MediaControllerCallback for id 0 and, for every other id, a HitPvApiModel named after
 * the connection's runtime class simple name.
 */
package app.audio.mediasession

import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.module.audio.AudioServiceConnection

internal class DependencyFactory(
    private val connection: AudioServiceConnection,
    private val factoryId: Int
) : () -> Any? {

    override fun invoke(): Any? = when (factoryId) {
        0 -> MediaControllerCallback(connection)
        else -> HitPvApiModel(connection.javaClass.simpleName)
    }
}
