/*
 * Wraps one Kotlin function so it can be passed as a success listener, activity result callback,
 * Function, Predicate or DoubleFunction. Each interface method forwards its argument to the
 * function, and kind only chooses the casts applied around that call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.callbacks2

import android.content.Intent
import androidx.activity.result.ActivityResultCallback
import androidx.arch.core.util.Function
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import com.google.android.gms.tasks.OnSuccessListener
import io.reactivex.functions.Predicate

class SwitchedFunction(
    val function: (Any?) -> Any?,
    val kind: Int
) : OnSuccessListener<Any?>,
    ActivityResultCallback<Any?>,
    Function<Any?, Any?>,
    Predicate<Any>,
    DoubleFunction {

    /**
     * Throws ClassCastException if the function returns anything but a Boolean.
     */
    override fun test(t: Any): Boolean = function(t) as Boolean

    override fun onSuccess(result: Any?) {
        // Every kind takes the else branch, so the result is forwarded unchanged.
        when (kind) {
            else -> function(result)
        }
    }

    override fun onActivityResult(result: Any?) {
        // Kinds 0 and 1 pass the result unchanged, and any other kind casts it to Intent first, so
        // a non-Intent result throws.
        when (kind) {
            0 -> function(result)
            1 -> function(result)
            18 -> function(result as Intent)
            else -> function(result as Intent)
        }
    }

    /**
     * Kinds 6, 8, 10, 12 and 14 pass the whole list and require a List back, and kind 7 passes the
     * input uncast. Every other kind maps the function over each element, so input [a, b] gives
     * [f(a), f(b)].
     */
    override fun apply(input: Any?): Any? = when (kind) {
        6 -> function(input as List<*>) as List<*>
        7 -> function(input)
        8 -> function(input as List<*>) as List<*>
        9 -> (input as List<*>).map { function(it) }

        10 -> function(input as List<*>) as List<*>
        11 -> (input as List<*>).map { function(it) }
        12 -> function(input as List<*>) as List<*>
        13 -> (input as List<*>).map { function(it) }
        14 -> function(input as List<*>) as List<*>
        else -> (input as List<*>).map { function(it) }
    }

    /**
     * Every kind boxes the argument, requires a Number back and converts it to Double.
     */
    override fun invoke(p1: Double): Double = when (kind) {
        2 -> (function(p1) as Number).toDouble()
        3 -> (function(p1) as Number).toDouble()
        4 -> (function(p1) as Number).toDouble()
        else -> (function(p1) as Number).toDouble()
    }
}
