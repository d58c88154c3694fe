/*
 * Serves mood-reaction data: it loads the list of mood icons into the shared MoodIconHelper cache,
 * reads reaction counts for news and videos, and passes votes on to IMoodApiModel. Each read first
 * calls loadMoodIcons and joins the job it returns, so counts are only requested once an icon list
 * is cached. Results reach callers through callbacks as a pair of a status (1 on success, -1 on
 * failure) and a count list.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import android.util.Log
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.ReactionBean
import net.lantetix.phone.app.model.data.bean.ReactionCountBean
import net.lantetix.phone.app.model.repository.api.IMoodApiModel
import net.lantetix.phone.app.model.repository.repositories.IMoodApiRepository
import net.lantetix.phone.helper.MoodIconHelper
import org.koin.core.annotation.InjectedParam
import org.koin.core.annotation.Single
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * 心情投票 APIs.
 */
@Single(binds = [IMoodApiRepository::class])
class MoodApiRepository(@InjectedParam tag: String) : IMoodApiRepository, KoinComponent {

    internal val logTag: String = tag
    private val defaultLogTag: String = "MoodApiRepository"
    /**
     * Resolved through Koin on first access to value, with logTag as the injection parameter, so
     * the model is not created until the first request needs it.
     */
    internal val moodApiModel: Lazy<IMoodApiModel> = inject { parametersOf(logTag) }
    /**
     * Shared by all calls of loadMoodIcons; while it is active, later callers get this same job to
     * join instead of starting another fetch.
     */
    private var fetchJob: Job? = null

    // Returns whether the caller has to wait, and the job to wait for.
    private fun loadMoodIcons(forceUpadte: Boolean): Pair<Boolean, Job?> {
        val currentJob = fetchJob
        if (currentJob?.isActive == true) {
        }
        MoodIconHelper.hasCachedMoodIconList()
        // Order matters: a running fetch is checked before forceUpadte, so forceUpadte=true during
        // an active fetch returns that fetch rather than launching a second one; only with no
        // active job does forceUpadte skip the cache check.
        when {
            currentJob?.isActive == true -> {
                return Pair(true, currentJob)
            }
            forceUpadte -> {
                // The fetch runs in GlobalScope, so cancelling the suspending caller does not
                // cancel it; every list the flow emits is stored via setMoodIconList.
                fetchJob = GlobalScope.launch {
                    moodApiModel.value.reactionList.collect {
                        MoodIconHelper.setMoodIconList(it)
                    }
                }
                return Pair(true, fetchJob)
            }
            MoodIconHelper.hasCachedMoodIconList() -> {
                // The cache is present and no refresh was asked for, so the caller can read the
                // cache at once without waiting.
                return Pair(false, null)
            }
            else -> {
                fetchJob = GlobalScope.launch {
                    moodApiModel.value.reactionList.collect {
                        MoodIconHelper.setMoodIconList(it)
                    }
                }
                return Pair(true, fetchJob)
            }
        }
    }

    override suspend fun requestMoodIconInfoListIfNeeded(
        forceUpadte: Boolean,
        response: (List<ReactionBean>) -> Unit
    ) {

        val (needWaitTask: Boolean, job: Job?) = loadMoodIcons(forceUpadte)
        if (needWaitTask) {
            job?.join()
        }
        // map builds a new list from the cached values, so the callback gets a snapshot rather
        // than the map's live values view.
        val copy = MoodIconHelper.moodIconLinkedHashMap.values.map { it }
        response.invoke(copy)
    }

    override suspend fun getNewsReactions(
        newsId: Long,
        newsType: Short,
        response: (Pair<Int, List<ReactionCountBean>>) -> Unit
    ) {
        val (needWaitTask, job) = loadMoodIcons(false)
        if (needWaitTask)
            job?.join()
        // If the fetch ended without caching any icons, report (-1, empty list) and skip the
        // reaction request entirely.
        if (!MoodIconHelper.hasCachedMoodIconList()) {
            val emptyPair = Pair(-1, emptyList<ReactionCountBean>())
            response.invoke(emptyPair)
            return
        }
        val flow = moodApiModel.value.getNewsReactions(newsId, newsType)
        // Any error from the flow becomes (-1, empty list) without logging; each successful
        // emission is passed on as (1, reactionCountList), so the callback may run once per
        // emission.
        flow.catch { response.invoke(Pair(-1, emptyList())) }
            .collect {
                val pair: Pair<Int, List<ReactionCountBean>> = Pair(1, it.reactionCountList)
                response.invoke(pair)
            }
    }

    /**
     * Builds one zero-count entry per cached mood icon, keyed by its id, and recomputes it on
     * every read; it is empty when nothing is cached.
     */
    override val availableMoodCountList: List<ReactionCountBean>
        get() = MoodIconHelper.moodIconLinkedHashMap
        .map { ReactionCountBean(it.value.id, 0) }

    override fun postReactionVote(
        newsId: Long,
        newsType: Short,
        reactionId: String,
        removeId: String?
    ): Flow<MemberXResponseBean> {
        // Votes pass straight through; unlike the reads, they do not wait for the icon list to
        // load.
        return moodApiModel.value.postNewsReactionVote(newsId, newsType, reactionId, removeId)
    }

    override suspend fun getVideoReactions(
        videoId: Long,
        programType: Int,
        response: suspend (Pair<Int, List<ReactionCountBean>>) -> Unit
    ) {
        val (needWaitTask, job) = loadMoodIcons(false)
        if (needWaitTask)
            job?.join()
        if (!MoodIconHelper.hasCachedMoodIconList()) {
            val emptyPair = Pair(-1, emptyList<ReactionCountBean>())
            response.invoke(emptyPair)
            return
        }
        val flow = moodApiModel.value.getVideoReactions(videoId, programType)
        // Uses the same status convention as getNewsReactions, but the error is logged under
        // defaultLogTag with logTag in the message.
        flow.catch {
            Log.d(defaultLogTag, "$logTag getVideoReactions failed!", it)
            response.invoke(Pair(-1, emptyList()))
        }
            .collect {
                val pair: Pair<Int, List<ReactionCountBean>> = Pair(1, it.reactionCountList)
                response.invoke(pair)
            }
    }

    override fun postVideoReactionVote(
        videoId: Long,
        programType: Int,
        reactionId: String,
        removeId: String?
    ): Flow<MemberXResponseBean> {
        return moodApiModel.value.postVideoReactionVote(videoId, programType, reactionId, removeId)
    }
}
