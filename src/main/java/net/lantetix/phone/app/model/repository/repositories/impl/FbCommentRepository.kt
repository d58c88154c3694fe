/*
 * Fetches a comment token and reuses it to read the comment count for a URL.
 * requestFbCommentTokenIfNeeded keeps at most one active token job in tokenJob and stores its
 * result in appData. getFbCommentCountFlow waits for that job before reading the stored token.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.`catch`
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import net.lantetix.phone.app.model.repository.api.ICommonApiModel
import net.lantetix.phone.app.model.repository.repositories.IFbCommentRepository
import net.lantetix.phone.common.etprovider.IEtAppData
import org.koin.core.annotation.InjectedParam
import org.koin.core.annotation.Single
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@Single(binds = [IFbCommentRepository::class])
internal class FbCommentRepository(@InjectedParam private val tag: String) : IFbCommentRepository, KoinComponent {

    internal val logTag: String = "FbCommentRepository"
    internal val commonApiModel: ICommonApiModel by inject { parametersOf(tag) }
    internal val appData: IEtAppData by inject()
    private var tokenJob: Job? = null

    /**
     * The callback receives 0 when no token could be obtained, when the count request fails, or
     * when the response lacks the count; otherwise it receives each emitted total.
     */
    override suspend fun getFbCommentCountFlow(
        scope: CoroutineScope,
        url: String,
        response: (Int?) -> Unit
    ) {
        // The token job, when one is running or started, is joined so the check below reads the
        // fetched token.
        withContext(Dispatchers.IO) { requestFbCommentTokenIfNeeded(false).second?.join() }
        if (appData.fbCommentToken.isBlank()) {
            response.invoke(0)
        } else {
            commonApiModel.flow().getFbCommentCountFlow(url, appData.fbCommentToken)
                .catch { response.invoke(0) }
                .collect {
                    response.invoke(it.ogObject?.comments?.summary?.totalCnt ?: 0)
                }
        }
    }

    /**
     * Returns whether a token job is running or was just started, together with that job. An
     * active job is returned as is, even when forceUpadte is true. Otherwise a job starts on force
     * or when the stored token is blank; for example, a stored token "abc" with forceUpadte false
     * gives Pair(false, null).
     */
    override fun requestFbCommentTokenIfNeeded(forceUpadte: Boolean): Pair<Boolean, Job?> {
        val isTokenFlowRunning = tokenJob?.isActive ?: false
        val isFbCommentTokenNeedGet = appData.fbCommentToken.isBlank()

        return if (isTokenFlowRunning) {
            return Pair(true, tokenJob)
        } else {
            when {
                forceUpadte -> {
                    tokenJob = GlobalScope.launch {
                        // A failed or empty token flow stores an empty string, so the token stays
                        // blank and the next call starts a new job.
                        val token = commonApiModel.flow().fbCommentTokenFlow
                            .catch { emit("") }
                            .firstOrNull()
                        appData.setFbCommnetToken(token ?: "")
                    }
                    return Pair(true, tokenJob)
                }
                isFbCommentTokenNeedGet -> {
                    tokenJob = GlobalScope.launch {
                        val token = commonApiModel.flow().fbCommentTokenFlow
                            .catch { emit("") }
                            .firstOrNull()
                        appData.setFbCommnetToken(token ?: "")
                    }
                    return Pair(true, tokenJob)
                }
                else -> return Pair(false, null)
            }
        }
    }
}
