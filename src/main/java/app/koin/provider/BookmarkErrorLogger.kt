/*
 * Implements a function that takes a Throwable, reads the model's class and the error's text, and
 * returns 0 whichever variant is chosen.
 */
package app.koin.provider

import net.lantetix.phone.app.model.repository.models.impl.BookmarkModel

class BookmarkErrorLogger(private val model: BookmarkModel, private val variant: Int) : (Throwable) -> Int {
    override fun invoke(it: Throwable): Int {
        // Both variants only build the error text; nothing is logged.
        when (variant) {
            0 -> {
                model.javaClass
                it.toString()
            }
            else -> {
                model.javaClass
                it.toString()
            }
        }
        // Every throwable, in either variant, yields 0.
        return 0
    }
}
