package adapter

import app.net.retrofit.FlowCallAdapter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Completes [deferred] from an enqueued call: mode 0 with the body of a successful response (an
 * unsuccessful one fails with HttpException), any other mode with the response itself.
 */
class AdapterCallback<T>(
    private val mode: Int,
    private val adapter: FlowCallAdapter<*>,
    private val deferred: CallDeferred<T>
) : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (mode != 0) {
            deferred.complete(response)
        } else if (response.isSuccessful) {
            deferred.complete(response.body())
        } else {
            deferred.completeExceptionally(HttpException(response))
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        deferred.completeExceptionally(t)
    }
}
