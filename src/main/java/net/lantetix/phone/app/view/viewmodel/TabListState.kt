/*
 * States of a tab list load: in progress, two distinct kinds of error, or the loaded tabs.
 */
package net.lantetix.phone.app.view.viewmodel

import net.lantetix.phone.app.model.data.bean.TabBean

sealed class TabListState {
    data object Loading : TabListState()
    data object InvalidUrlError : TabListState()
    data object DataError : TabListState()
    data class Success(val tabBeanList: List<TabBean>) : TabListState()
}
