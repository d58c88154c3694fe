/*
 * Passes the tempCode of each non-null bean to the fragment's navi view. A null bean or a missing
 * navi view is ignored.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.app.model.data.bean.MemberXTempCodeBean

class TempCodeObserver(private val fragment: ChannelPagerFragment) : (MemberXTempCodeBean?) -> Unit {

    override fun invoke(bean: MemberXTempCodeBean?) {
        bean?.let {
            fragment.naviView?.setTempCode(it.tempCode)
        }
    }
}
