/*
 * Serves as an RxJava error-recovery function: it logs the throwable under the repository's log
 * tag, prefixed by its own tag, then returns the fallback, which may be null.
 */
package app.functions

import io.reactivex.functions.Function

import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.repository.repositories.impl.AutoAudioRepository

class AutoAudioErrorHandler(private val repository: AutoAudioRepository,
                            private val tag: String,
                            private val fallback: String?) : Function<Throwable, Any?> {

    override fun apply(t: Throwable): Any? {
        EtLog.e(repository.tag, "[$tag] error :$t")
        return fallback
    }
}
