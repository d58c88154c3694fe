/*
 * Forwards each index to the web page observable's loadContent.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.phone.widget.WebContentViewBase

class WebPageLoadReference(
    val observable: WebContentViewBase.WebPageObservable
) : Function1<Int, Unit> {
    override fun invoke(index: Int) = observable.loadContent(index)
}
