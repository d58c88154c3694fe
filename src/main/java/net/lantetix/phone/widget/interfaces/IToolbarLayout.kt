/*
 * Sets the app bar title and hands the CollapsingToolbarLayout to a caller-supplied callback.
 */
package net.lantetix.phone.widget.interfaces

import com.google.android.material.appbar.CollapsingToolbarLayout

interface IToolbarLayout {

    fun findCustomView(attachView: (CollapsingToolbarLayout) -> Unit)

    fun setTitle(appbarTitle: String)

}
