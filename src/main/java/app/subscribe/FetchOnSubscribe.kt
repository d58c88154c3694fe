package app.subscribe

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.io.File
import net.lantetix.module.common.utils.EtFileUtils
import net.lantetix.phone.app.model.repository.data.LauncherScreenRepository

/**
 * Writes [bytes] to the cache file of [asset] (named with [prefix]) and emits the file's path.
 */
class FetchOnSubscribe(
    private val repository: LauncherScreenRepository,
    private val asset: String,
    private val prefix: String,
    private val bytes: ByteArray
) : SingleOnSubscribe<String> {
    override fun subscribe(emitter: SingleEmitter<String>) {
        val path = EtFileUtils.buildFullFilePath(repository.cacheDirPath, asset, prefix)
        File(path).writeBytes(bytes)
        emitter.onSuccess(path)
    }
}
