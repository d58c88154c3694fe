/*
 * Sets up main page requesting, page setup and task list navigation.
 */
package net.lantetix.phone.app.model.repository.repositories

import net.lantetix.module.common.widget.IAdapterData

interface IMainPageRepository {
    fun setUpRepo():MainPageRequesting
    fun initPage()
    fun toTaskList()
    val campaignPageList:List<IAdapterData>
}
