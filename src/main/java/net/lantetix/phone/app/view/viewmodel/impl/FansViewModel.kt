/*
 * Holds the fans screen's menu list and the flags for its navigation bar and back button.
 * requestData either reuses a list already loaded or restored, or collects the api model's menu
 * flow and keeps its first five entries; then it picks the menu index to navigate to. currentMenu
 * is shared by setCurrentMenu, the saved state and resolveNavigateMenu, so the index chosen
 * follows the last position that was set or restored. Calling onRestoreState before requestData
 * lets a restored list that is not empty skip the fetch.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.app.model.repository.api.IFansApiModel
import net.lantetix.phone.app.view.viewmodel.IFansViewModel
import net.lantetix.phone.common.menus.MainMenuDef
import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import net.lantetix.phone.common.etprovider.IEtConnectivityState
import org.koin.core.parameter.parametersOf

@StabilityInferred(parameters = 0)
@KoinViewModel
class FansViewModel : ViewModel(), IFansViewModel, KoinComponent {
    internal val logTag: String = "FansViewModel"

    private val apiModel: IFansApiModel by inject(
        parameters = { parametersOf(logTag) }
    )

    /**
     * -1 means no menu is chosen yet; resolveNavigateMenu treats -1, like any index outside the
     * list, as missing and falls back.
     */
    private var currentMenu: Int = -1

    override val actionBackEvent: SingleCallLiveData = SingleCallLiveData()
    override val showNavigationBar: SingleLiveData<Boolean> = SingleLiveData()
    override val showActionBackIcon: SingleLiveData<Boolean> = SingleLiveData()
    override val enableBackPressed: SingleLiveData<Boolean> = SingleLiveData()
    override val isLoading: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    override val menuList: MutableLiveData<List<MenuCampaignBean>> = MutableLiveData<List<MenuCampaignBean>>()
    override var navigateMenu: MutableLiveData<Int> = MutableLiveData<Int>(-1)
    override var pageFinished: Boolean = false
    private val connectivityState: IEtConnectivityState by inject()
    /**
     * Computed on each read rather than cached: true only while connected with Wi-Fi inactive.
     */
    override val isShowTrafficMonitorDialog: Boolean
        get() = connectivityState.isConnected() && !connectivityState.isWifiActive()

    override fun onSaveState(outState: Bundle) {
        // Nothing is saved while menuList is null, so the focus index is only stored together with
        // a list.
        menuList.value?.let {
            outState.putParcelableArrayList("net.lantetix.phone.MediaList", ArrayList<MenuCampaignBean>(it))
            outState.putInt("net.lantetix.phone.DefaultFocusIndex", currentMenu)
        }
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        savedInstanceState ?: return

        // Bundle returns null for a missing key, which leaves menuList null so that requestData
        // fetches again.
        menuList.value = savedInstanceState.getParcelableArrayList("net.lantetix.phone.MediaList")
        // With no saved index, the current value is kept as the default.
        currentMenu = savedInstanceState.getInt("net.lantetix.phone.DefaultFocusIndex", currentMenu)

        "[onRestoreState] " +
            "menu count: ${menuList.value?.size}, " +
            "defaultMenuPos: $currentMenu"
    }

    override fun setNavigationBarVisible(isVisible: Boolean) {
        showNavigationBar.value = isVisible
    }

    override fun setActionBackIcon(isVisible: Boolean) {
        showActionBackIcon.value = isVisible
    }

    override fun setEnableBackPressed(isEnable: Boolean) {
        enableBackPressed.value = isEnable
    }

    override fun requestData() {
        val list = menuList.value
        // True only for a list that is not null and not empty; a null or empty list falls through
        // to the fetch.
        if (list?.isEmpty() == false) {
            resolveNavigateMenu(currentMenu, list)
            return
        }

        apiModel.menuListFlow.setupForLoading()
            .map {
                menuList.value = it.take(5) // 選單只顯示五項功能
                resolveNavigateMenu(currentMenu, it.take(5))
            }
            .catch { isLoading.value = false }
            .launchIn(viewModelScope)
    }

    // Falls back to the fans vote menu, or the first one, when the index is out of range
    private fun resolveNavigateMenu(defaultIndex: Int, list: List<MenuCampaignBean>) {
        if (list.isEmpty()) return

        // Example with five menus: defaultIndex 3 gives 3; defaultIndex -1 or 7 looks up the
        // fansVote id, giving its index (say 2), or 0 when it is absent.
        navigateMenu.value =
            defaultIndex.takeIf { it >= 0 && it < list.size }
                ?: list.indexOfFirst { it.id == MainMenuDef.Id.fansVote }
                    .takeIf { it != -1 }
                ?: 0
    }

    override fun setCurrentMenu(position: Int) {
        currentMenu = position
    }
}
