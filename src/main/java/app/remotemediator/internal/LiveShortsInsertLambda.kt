/*
 * Appends the beans held in beansRef as rows through ListVideoDao, tagged with the mediator's
 * listType and listId. When replace is true, it first calls deleteAll() with that same type and
 * id. It then reads the highest main position and numbers the new rows after it, so they follow
 * the existing ones. label marks which DAO call a resume returns from.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.remotemediator.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.data.bean.toListVideoEntity
import net.lantetix.phone.database.dao.ListVideoDao
import net.lantetix.phone.database.entity.ListVideoEntity
import net.lantetix.phone.module.paging.remotemediator.LiveShortsRemoteMediator

internal class LiveShortsInsertLambda(
    val replace: Boolean,
    val mediator: LiveShortsRemoteMediator,
    val beansRef: Ref.ObjectRef<*>,
    completion: Continuation<Any?>?
) : SuspendLambda(1, completion), Function1<Any?, Any?> {
    /**
     * Both fields point at one IntRef only while getMaxMainPosition() is pending, so the position
     * counter survives that suspension.
     */
    var oldIndexRef: Ref.IntRef? = null
    var newIndexRef: Ref.IntRef? = null
    var label = 0

    override fun create(completion: Continuation<*>): Continuation<Unit> {
        return LiveShortsInsertLambda(
            replace,
            mediator,
            beansRef,
            completion as Continuation<Any?>
        ) as Continuation<Unit>
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutine_suspended = COROUTINE_SUSPENDED
        val maxRef: Ref.IntRef
        val indexRef: Ref.IntRef
        val maxMainPosition: Any?
        when (label) {
            // Step 1 resumes here after the old rows are deleted; the label check below keeps the removal
            // from running twice
            0, 1 -> {
                result.getOrThrow()
                if (label == 0 && replace) {
                    label = 1
                    val deleteAll: suspend ListVideoDao.(Int, Int) -> Int = ListVideoDao::deleteAll
                    if ((deleteAll as (ListVideoDao, Int, Int, Continuation<Any?>) -> Any?)(
                            mediator.listVideoDao, mediator.listType, mediator.listId, this
                        ) === coroutine_suspended
                    ) {
                        return coroutine_suspended
                    }
                }
                // One IntRef is both the stored maximum and the running index, so each ++ below
                // counts up from the maximum.
                maxRef = Ref.IntRef()
                val dao: ListVideoDao = mediator.listVideoDao
                val listType = mediator.listType
                val id = mediator.listId
                oldIndexRef = maxRef
                newIndexRef = maxRef
                label = 2
                // If this suspends, the maximum arrives later as the result of a resume with label
                // 2.
                maxMainPosition = (ListVideoDao::getMaxMainPosition as (ListVideoDao, Int, Int, Continuation<Any?>) -> Any?)(
                    dao, listType, id, this
                )
                if (maxMainPosition === coroutine_suspended) {
                    return coroutine_suspended
                }
                indexRef = maxRef
            }
            2 -> {
                // Both locals come back as the same IntRef that was saved before suspending.
                maxRef = newIndexRef!!
                indexRef = oldIndexRef!!
                maxMainPosition = result.getOrThrow()
            }
            3 -> {
                result.getOrThrow()
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // A null maximum counts as 0. Example: a maximum of 7 with three beans gives positions 8,
        // 9 and 10, and a null maximum gives 1, 2 and 3.
        val integer = maxMainPosition as Int?
        maxRef.element = integer ?: 0
        // The element is read only now, after the delete and the lookup, and each entry must be a
        // VideoBean or the cast throws.
        val beans = beansRef.element as Iterable<*>
        // Presizes the list with the collection's size, or 10 for an iterable that is not a
        // collection.
        val arrayList = ArrayList<ListVideoEntity>(beans.collectionSizeOrDefault(10))
        for (bean in beans) {
            val videoBean = bean as VideoBean
            arrayList.add(
                videoBean.toListVideoEntity(
                    mediator.listType,
                    mediator.listId,
                    ++indexRef.element
                )
            )
        }
        val videoDao: ListVideoDao = mediator.listVideoDao
        // The counter is no longer needed once the rows are built, so the refs are dropped before
        // the last suspension.
        oldIndexRef = null
        newIndexRef = null
        label = 3
        if ((ListVideoDao::insertAll as (ListVideoDao, List<ListVideoEntity>, Continuation<Any?>) -> Any?)(
                videoDao, arrayList, this
            ) === coroutine_suspended
        ) {
            return coroutine_suspended
        }
        return Unit
    }

    override operator fun invoke(p1: Any?): Any? {
        return (create(p1 as Continuation<*>) as LiveShortsInsertLambda).invokeSuspend(
            Result.success(Unit)
        )
    }
}
