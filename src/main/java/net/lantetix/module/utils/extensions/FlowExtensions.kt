/*
 * Maps an upstream error to one fallback emitted value, or fails the flow when a value matches a
 * predicate.
 */
package net.lantetix.module.utils.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

inline fun <T> Flow<T>.catchErrorReturn(crossinline block: (Throwable) -> T) =
    catch<T> { exception -> emit(block(exception)) }

inline fun <T> Flow<T>.throwIfMatch(throwable: Throwable, crossinline predicate: (T) -> Boolean) =
    flatMapConcat { value ->
        if (predicate(value)) {
            // Collecting this inner flow throws, so the outer flow ends with that error.
            flow { throw throwable }
        } else {
            flowOf(value)
        }
    }
