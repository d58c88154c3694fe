/*
 * Implements one two-argument function whose body is picked by kind, so a single class can stand
 * in for many accumulator-and-element operations. Cases 0 to 14 work on coroutine contexts: they
 * print elements, re-add an element while keeping the interceptor last, copy or detect copyable
 * thread elements, count or find ThreadContextElements, update them into a snapshot, and report
 * failures. Cases 15 and 16 build serializers for a class with type arguments, and later cases
 * combine or pick app data values. Each body casts its arguments first, so an argument of the
 * wrong type throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine.context

import debug.weakmap.WeakMapEntry
import threadcontext.ThreadContextSnapshot
import net.lantetix.phone.app.model.data.bean.AddressItemBean
import net.lantetix.phone.app.model.data.bean.ChatMsgSayBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsListBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkVideoListBean
import net.lantetix.phone.app.model.data.bean.MemberXInfoBean
import net.lantetix.phone.app.model.data.bean.TarotResultBean
import net.lantetix.phone.app.model.data.responsevo.TabMenuRespVo
import net.lantetix.phone.app.model.data.responsevo.compareAsIntegers
import net.lantetix.phone.app.model.data.responsevo.toTabMenu
import net.lantetix.phone.app.model.repository.repositories.impl.TarotRepository
import net.lantetix.phone.app.view.viewmodel.impl.DispatchFunction1
import net.lantetix.phone.app.view.viewmodel.impl.ProfileViewModel
import net.lantetix.phone.compose.state.PlayerState
import serializers.TypeListLambda
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.handleCoroutineException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.parametrizedSerializerOrNull
import kotlinx.serialization.serializersForParameters
import java.util.concurrent.CancellationException

/**
 * Several two-argument lambdas merged into one class; [kind] selects which body runs.
 */
class ContextFoldFunction(val kind: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Needed because handleCoroutineException in case 14 is an internal coroutines API.
     */
    @OptIn(InternalCoroutinesApi::class)
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            p1 as String
            p2 as CoroutineContext.Element
            // An empty accumulator means no element has been seen yet, so "" then A gives "A", and
            // then B gives "A, B".
            if (p1.isEmpty()) p2.toString() else "$p1, $p2"
        }
        // Adds an element to a context, keeping the interceptor last
        1 -> {
            p1 as CoroutineContext
            p2 as CoroutineContext.Element

            // Any element with the same key is removed first, so the new element replaces it
            // instead of appearing twice.
            val newLeft = p1.minusKey(p2.key)
            when {
                newLeft === EmptyCoroutineContext -> p2
                else -> {
                    // 能进来这里，要么结果是 combined+interceptor（类型不为空），要么结果是 combined（类型为空）
                    val interceptor = newLeft[ContinuationInterceptor]

                    if (interceptor == null) {
                        // newLeft 无拦截器，那么合并其它 Element
                        CombinedContext(newLeft, p2)
                    } else {
                        // newLeft 有拦截器，那么把它放在最后面，和原 Context 结构相同
                        val leftWithoutInterceptor = newLeft.minusKey(ContinuationInterceptor)
                        if (leftWithoutInterceptor === EmptyCoroutineContext) {
                            // The left side held only the interceptor, so the result is (p2,
                            // interceptor).
                            CombinedContext(p2, interceptor)
                        } else {
                            CombinedContext(CombinedContext(leftWithoutInterceptor, p2), interceptor)
                        }
                    }
                }
            }
        }
        2 -> p1 to p2
        3 -> p1 to p2
        4 -> {
            p1 as CoroutineContext
            p2 as CoroutineContext.Element
            // Copyable elements are added through copyForChild, and all others are added as they
            // are; plus replaces any element with an equal key.
            if (p2 is CopyableThreadContextElement<*>) p1 + p2.copyForChild() else p1 + p2
        }
        5 -> {
            p1 as Boolean
            p2 as CoroutineContext.Element
            // The value turns true at the first copyable element and stays true after that.
            p1 || p2 is CopyableThreadContextElement<*>
        }
        6 -> p1 to p2
        7 -> p1
        8 -> WeakMapEntry(p1, p2)
        9 -> p1 == p2
        10 -> {
            p1 as Int
            p2 as CoroutineContext.Element
            // Counts every element of any type, because the cast on p2 is only a type check.
            p1 + 1
        }
        // Counts thread context elements; a zero count is replaced by the element itself
        11 -> {
            p2 as CoroutineContext.Element

            if (p2 is ThreadContextElement<*>) {
                // The count starts at 0, so the first thread element is returned itself. When it
                // comes back as p1, it is not an Int and counts as 1, so the next thread element
                // gives 2. The result is one element, or a count when there are several.
                val count = p1 as? Int ?: 1
                if (count == 0) p2 else count + 1
            } else p1
        }
        12 -> {
            p1 as ThreadContextElement<*>?
            p2 as CoroutineContext.Element

            // The first ThreadContextElement found is kept, and later ones are ignored.
            p1 ?: (if (p2 is ThreadContextElement<*>) p2 else null)
        }
        // Updates each thread context element and records its previous value
        13 -> {
            p1 as ThreadContextSnapshot
            p2 as CoroutineContext.Element

            if (p2 is ThreadContextElement<*>) {
                p2 as ThreadContextElement<Any?>
                // updateThreadContext returns the previous value, which is stored in the same slot
                // as its element, so oldValues[i] always pairs with elements[i].
                val oldValue = p2.updateThreadContext(p1.context)
                val i = p1.index
                p1.oldValues[i] = oldValue
                // The index moves forward once per thread element, so both arrays need a slot for
                // every ThreadContextElement in the context.
                p1.index = i + 1
                p1.elements[i] = p2
            }
            p1
        }
        14 -> {
            p1 as Throwable
            p2 as CoroutineContext

            // CancellationException is not reported; any other throwable goes to
            // handleCoroutineException with p2 as its context.
            if (p1 !is CancellationException) handleCoroutineException(p2, p1)
            Unit
        }
        15 -> {
            p1 as KClass<Any>
            p2 as List<KType>
            // The !! turns a null result from serializersForParameters into a
            // NullPointerException.
            EmptySerializersModule().serializersForParameters(p2, true)!!.let { serializers ->
                p1.parametrizedSerializerOrNull(serializers, (TypeListLambda(p2, 0)))
            }
        }
        16 -> {
            p1 as KClass<Any>
            p2 as List<KType>
            // Same as case 15 except for the second TypeListLambda argument and the nullable
            // wrapper around the result.
            EmptySerializersModule().serializersForParameters(p2, true)!!.let { serializers ->
                p1.parametrizedSerializerOrNull(serializers, (TypeListLambda(p2, 1)))?.nullable
            }
        }
        17 -> compareAsIntegers(p1 as String, p2 as String)
        18 -> {
            p1 as Int
            p2 as MemberXBookmarkNewsListBean
            // The Int argument is ignored, and the item is returned.
            p2
        }
        19 -> {
            p1 as Int
            p2 as MemberXBookmarkVideoListBean
            p2
        }

        20 -> {
            p1 as Int
            p2 as Int
            p2 + p1
        }
        21 -> {
            p1 as List<TarotResultBean>
            p2 as List<String>
            // Drops results with an empty title or summary and drops empty strings before building
            // the data.
            TarotRepository.TarotData(
                p1.filter { it.title.isNotEmpty() && it.summary.isNotEmpty() },
                p2.filter { it.isNotEmpty() }
            )
        }
        22 -> {
            p1 as TabMenuRespVo
            p2 as List<*>
            // p2 is only checked to be a List and is not used in the result.
            p1.toTabMenu(true, DispatchFunction1(3))
        }
        23 -> {
            p1 as MemberXInfoBean
            p2 as AddressItemBean
            ProfileViewModel.pairMemberAndAddress(p1,p2)
        }
        24 -> {
            p1 as PlayerState
            p2 as Boolean
            // Cases 24 to 27 only check argument types and return Unit.
            Unit
        }

        25 ->{
            p1 as Boolean
            p2 as Int
            Unit
        }

        26 ->{
            p1 as PlayerState
            p2 as Boolean
            Unit
        }

        27 ->{
            p1 as Boolean
            p2 as Int
            Unit
        }
        28 -> {
            p1 as Int
            p2 as ChatMsgSayBean
            // The index is ignored, and the bean's hashCode is the result.
            p2.hashCode()
        }
        else -> {
            p1 as Int
            p2 as ChatMsgSayBean
            p2.hashCode()
        }
    }
}
