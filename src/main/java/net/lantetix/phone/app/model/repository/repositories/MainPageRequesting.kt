/*
 * Groups the main page's observable state and actions into one value: menu, shortcut, tab-message
 * and loading LiveData, the page selector and deep-launch menu type, and callbacks to reload,
 * cancel and open primary, secondary or menu-type pages. It holds no logic of its own.
 */
package net.lantetix.phone.app.model.repository.repositories

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.app.model.data.bean.TabMessageBean
import net.lantetix.phone.app.model.repository.repositories.state.UiLoadingState
import net.lantetix.phone.app.model.state.LiveState
import net.lantetix.phone.app.view.viewmodel.PageSelector
import net.lantetix.phone.utils.Event

/**
 * clickCampaign is the only MutableLiveData field, so holders can post campaign clicks while every
 * other stream stays read-only through this type.
 */
data class MainPageRequesting(val menuList: LiveData<List<MenuCampaignBean>>,
                              val shortcutList: LiveData<List<Int>>,
                              val tabMessage: LiveData<TabMessageBean?>,
                              val loadingState: LiveData<UiLoadingState>,
                              val reload: () -> Unit,
                              val cancel: () -> Unit,
                              val enterPrimaryPage: (pageType: Int, arguments: Bundle, livingState: LiveState) -> Unit,
                              val pageSelector: LiveData<PageSelector>,
                              val enterSecondaryPage: (campaign: MenuCampaignBean, livingState: LiveState) -> Unit,
                              val clickCampaign: MutableLiveData<Event<MenuCampaignBean>>,
                              val enterMenuTypePage: (menuType: String?) -> Unit,
                              val deepLaunchMenuType: LiveData<String>
)
