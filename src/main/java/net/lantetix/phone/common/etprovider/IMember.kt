/*
 * Basic member contract: login state, point info, logout and user id; the save and restore hooks
 * do nothing by default.
 */
package net.lantetix.phone.common.etprovider

import android.os.Bundle
import net.lantetix.phone.app.model.data.bean.PointInfoBean

interface IMember {

    fun isLogin(): Boolean

    fun setPointInfo(bean: PointInfoBean)

    fun getPointInfo(): PointInfoBean?

    fun onSaveInstanceState(outState: Bundle) {

    }

    fun onRestoreInstanceState(savedInstanceState: Bundle) {

    }

    fun logout()

    fun getUserId(): String
}
