/*
 * Wraps setAnimationListener so that callers pass only the lambdas they need. The other lambdas
 * default to no-ops, and calling it again replaces the earlier listener.
 */
package net.lantetix.phone.kotlin.extension

import android.view.animation.Animation

fun Animation.setListener(
    onAnimationStart: () -> Unit = { },
    onAnimationEnd: () -> Unit = { },
    onAnimationRepeat: () -> Unit = { }
) {
    this.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) {
            onAnimationRepeat()
        }

        override fun onAnimationEnd(animation: Animation?) {
            onAnimationEnd()
        }

        override fun onAnimationStart(animation: Animation?) {
            onAnimationStart()
        }
    })
}
