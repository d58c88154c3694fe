/*
 * Gives CallbackToFutureAdapter a resolver that passes the completer, together with the tracer,
 * trace name, block and live data, to a task on the executor, which then owns completing the
 * future.
 */
package app.work

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.MutableLiveData
import androidx.work.Tracer
import java.util.concurrent.Executor

class WorkerResolver(
    private val executor: Executor,
    private val tracer: Tracer,
    private val traceName: String,
    private val block: () -> Any?,
    private val liveData: MutableLiveData<Any?>
) : CallbackToFutureAdapter.Resolver<Any> {
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any>): Any? {
        executor.execute(CEventChannelSubscribeErrorHandler(tracer, traceName, block, liveData, completer, 0))
        // The adapter uses the returned value only as a debug label for the future.
        return Unit
    }
}
