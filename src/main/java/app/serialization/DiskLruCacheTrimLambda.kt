/*
 * Turns a trim pass over a coil DiskLruCache into a suspend callback that never lets an
 * IOException escape. A failure is recorded in one of the cache's flags, and control moves on to
 * the next step.
 */
package app.serialization

import coil.disk.DiskLruCache
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import okio.blackholeSink
import okio.buffer

/** Trims the cache and rebuilds the journal when needed, under the cache's lock. */
class DiskLruCacheTrimLambda(private val cache: DiskLruCache) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        synchronized(cache) {
            // Does nothing before the cache is initialized or after it is closed. The scope
            // argument is never read.
            if (!cache.initialized || cache.closed) {
                return
            }
            try {
                // A failed trim only sets a flag, so the journal check below still runs.
                cache.trimToSize()
            } catch (e: IOException) {
                cache.mostRecentTrimFailed = true
            }
            try {
                if (cache.journalRewriteRequired()) {
                    cache.writeJournal()
                }
            } catch (e: IOException) {
                cache.mostRecentRebuildFailed = true
                // After a failed rebuild, later journal writes go to a sink that discards them.
                cache.journalWriter = blackholeSink().buffer()
            }
        }
    }
}
