/*
 * Function object that forwards each Int argument to the observable's loadContent through
 * interface delegation.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.phone.widget.WebContentViewBase

internal class ContentLoadReference(
        private val observable: WebContentViewBase.WebPageObservable
) : (Int) -> Unit by (observable::loadContent)
