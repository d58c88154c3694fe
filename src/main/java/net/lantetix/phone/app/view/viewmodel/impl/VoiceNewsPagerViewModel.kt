/*
 * Loads the voice-news channel tabs for a pager screen and publishes them through LiveData. Both
 * startLoad and refreshPage call postTabList. If a tab source string is known, it requests the tab
 * menu directly. Otherwise it first fetches the full menu, picks the entry whose id matches a
 * feature flag, stores that entry's sub-menu URL and retries. Tab results go through
 * handleTabResponse, which clears the loading flag, sorts the channels and drops video ones, saves
 * them and posts the list (or null) to tabList. Every request is registered with one
 * CompositeCall, so stopLoad cancels them together.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData
import net.lantetix.phone.common.etprovider.AppServices
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.app.model.data.bean.MenuBean
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.data.responsevo.MenuRespVo
import net.lantetix.phone.app.model.data.responsevo.MenuRespVoMapper
import net.lantetix.phone.app.model.data.responsevo.TabMenuRespVo
import net.lantetix.phone.app.model.data.responsevo.TabMenuRespVoMapper
import net.lantetix.phone.app.model.repository.data.ChannelSubscriptionModel
import net.lantetix.phone.app.model.repository.api.IEntryApiModel
import net.lantetix.phone.app.view.viewmodel.IVoiceNewsPagerViewModel
import net.lantetix.phone.module.paging.InitialLoadState
import net.lantetix.phone.module.paging.PagedDataLoadState
import net.lantetix.phone.module.channel.ChannelSorter
import net.lantetix.phone.module.retrofit.CompositeCall
import net.lantetix.phone.utils.EtSingleLiveEvent
import net.lantetix.phone.utils.FeatureFlags
import net.lantetix.phone.core.util.ParcelableConverter
import net.lantetix.phone.widget.player.audio.PlayerStateBean
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VoiceNewsPagerViewModel(
    application: Application,
    private val entryApiModel: IEntryApiModel,
    menuTabJson: String
) : AndroidViewModel(application), IVoiceNewsPagerViewModel {

    override var recDataLoadStatus: PagedDataLoadState = InitialLoadState
    override val loadingState: MutableLiveData<Boolean> = MutableLiveData()
    override val tabList: EtSingleLiveEvent<ArrayList<TabBean>> = EtSingleLiveEvent()
    override val playerState: EtSingleLiveEvent<PlayerStateBean> = EtSingleLiveEvent()

    /**
     * Mutable so that a successful menu lookup can fill it and later loads skip the menu request.
     * If no matching menu is found it stays blank, so the menu is fetched again on every load.
     */
    private var tabJson = menuTabJson
    private val channelSubscriptionModel = ChannelSubscriptionModel()
    private val compositeCall = CompositeCall()
    private val preference: IEtPreference = AppServices.ComponentProvider.get()

    override fun refreshPage() {
        postTabList()
    }

    override fun startLoad() {
        postTabList()
    }

    override fun stopLoad() {
        compositeCall.cancel()
    }

    private fun postTabList() {
        // Set before either branch; it is cleared only in handleTabResponse.
        loadingState.value = true
        if (tabJson.isBlank()) {
            // No tab source yet: fetch the menu first to obtain it
            postMenuRequest()
        } else {
            entryApiModel.requestTabMenu(
                tabJson,
                REQ_VOICE_TAB,
                compositeCall,
                object : Callback<TabMenuRespVo?> {
                    override fun onFailure(call: Call<TabMenuRespVo?>, t: Throwable) {
                        handleTabResponse(null, t)
                    }

                    override fun onResponse(
                        call: Call<TabMenuRespVo?>,
                        response: Response<TabMenuRespVo?>
                    ) {
                        // A response without a body, such as a non-success HTTP status giving a
                        // null body, ends the same way as a network failure: tabList receives
                        // null.
                        handleTabResponse(response.body(), null)
                    }
                })
        }
    }

    private fun postMenuRequest() {
        entryApiModel.requestMenu(
            REQ_VOICE_MENU,
            compositeCall,
            object : Callback<ArrayList<MenuRespVo>> {
                override fun onFailure(call: Call<ArrayList<MenuRespVo>>, t: Throwable) {
                    handleTabResponse(null, t)
                }

                override fun onResponse(
                    call: Call<ArrayList<MenuRespVo>>,
                    response: Response<ArrayList<MenuRespVo>>
                ) {
                    val menuBeans = response.body()?.run {
                        MenuRespVoMapper.toMenuBeans(this)
                    }
                    val menu = findNewsMenu(menuBeans)
                    // For example, if no menu entry has the flagged id, tabJson becomes "" and
                    // null is posted. This prevents postTabList and postMenuRequest from calling
                    // each other without end.
                    tabJson = menu?.subMenuUrl ?: ""
                    if (tabJson.isBlank()) {
                        handleTabResponse(null, null)
                    } else {
                        // This recursion runs once, because tabJson is now non-blank and
                        // postTabList takes its tab-request branch.
                        postTabList()
                    }
                }
            }
        )
    }

    /**
     * Returns the first entry whose id equals the flag value, or null when the list is null or
     * nothing matches.
     */
    private fun findNewsMenu(list: List<MenuBean>?): MenuBean? {
        val menuId = FeatureFlags.getVoiceNewsMenuId()
        return list?.find {
            it.id == menuId
        }
    }

    private fun handleTabResponse(response: TabMenuRespVo?, err: Throwable?) {
        loadingState.value = false
        val menu = response?.run {
            TabMenuRespVoMapper.toTabMenuBean(this, 1)
        }
        // A null response, a null subMenu and an empty subMenu all fall through to the elvis
        // block, which posts null. A list that becomes empty only after filtering is still saved
        // and posted as an empty list.
        menu?.run {
            subMenu
        }?.takeIf {
            it.isNotEmpty()
        }?.let { channels ->
            removeHiddenChannels(channels as ArrayList<TabBean>)
        }?.let {
            channelSubscriptionModel.saveChannels(it, true)
            tabList.value = it
        } ?: run {
            tabList.value = null
        }
    }

    /**
     * Initializes the shared ChannelSorter with the stored preferences and these channels, then
     * takes its sorted order and removes entries marked as video. If the conversion gives null, an
     * empty list is returned, so callers never receive null.
     */
    private fun removeHiddenChannels(channels: ArrayList<TabBean>): ArrayList<TabBean> {
        val parList = ChannelSorter.getInstance().run {
            init(preference, channels)
            sortedChList
        }.filter {
            !it.isVideo
        }.let {
            ParcelableConverter.convert(it)
        }
        return parList ?: ArrayList()
    }

    companion object {
        private const val REQ_VOICE_MENU = "voice_menu"
        private const val REQ_VOICE_TAB = "voice_tab"
    }
}
