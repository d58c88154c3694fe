/*
 * Runs as a one-argument suspend block. When replace is true, it first deletes comments through
 * CommentDao.deleteAll() and then saves list through the mediator's saveDataToDb(). The label
 * field records which of the two calls a resume returns from, so re-entering invokeSuspend
 * continues at the right step.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.remotemediator.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function1
import net.lantetix.phone.database.dao.CommentDao
import net.lantetix.phone.module.paging.remotemediator.CommentRemoteMediator

internal class CommentReplaceAllLambda(
    val mediator: CommentRemoteMediator,
    val list: List<*>,
    val replace: Boolean,
    completion: Continuation<Any?>?
) : SuspendLambda(1, completion), Function1<Any?, Any?> {
    var label = 0

    override fun create(completion: Continuation<*>): Continuation<Unit> {
        return CommentReplaceAllLambda(
            mediator,
            list,
            replace,
            completion as Continuation<Any?>
        ) as Continuation<Unit>
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutine_suspended = COROUTINE_SUSPENDED

        // Label 0 is a fresh start, 1 a resume after deleteAll() and 2 a resume after
        // saveDataToDb(). Labels 0 and 1 both fall through to the save below, so the delete always
        // comes first.
        when (label) {
            0 -> {
                result.getOrThrow()
                if (replace) {
                    val dao: CommentDao = mediator.dao
                    label = 1
                    if ((CommentDao::deleteAll as (CommentDao, Continuation<Any?>) -> Any?)(dao, this) === coroutine_suspended) {
                        return coroutine_suspended
                    }
                }
            }
            // Rethrows a failed deleteAll(), so nothing is saved after a failed delete.
            1 -> result.getOrThrow()
            2 -> {
                result.getOrThrow()
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        label = 2
        if ((CommentRemoteMediator::saveDataToDb as (CommentRemoteMediator, Any?, Continuation<Any?>) -> Any?)(
                mediator, list, this
            ) === coroutine_suspended
        ) {
            return coroutine_suspended
        }
        return Unit
    }

    /**
     * Runs a fresh copy made by create() from label 0, with p1 as its completion, so this
     * instance's own label is never advanced.
     */
    override operator fun invoke(p1: Any?): Any? {
        return (create(p1 as Continuation<*>) as CommentReplaceAllLambda).invokeSuspend(
            Result.success(Unit)
        )
    }
}
