/*
 * Wraps the horoscope network requests: daily, weekly and monthly lists, the tab menu and the
 * entry. Every method follows one pipeline. It calls the injected Retrofit API with a fixed
 * request code and a URL, applies setRetrofitSettings with the log tag, that code and URL, then
 * maps the response into beans. Both dependencies resolve lazily through Koin.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.HoroscopeBean
import net.lantetix.phone.app.model.data.bean.HoroscopeEntryBean
import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.data.bean.isHoroscope
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.setRetrofitSettings
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import org.koin.core.annotation.Factory
import net.lantetix.phone.app.model.data.bean.toHoroscopeEntry
import net.lantetix.phone.app.model.data.responsevo.toHoroscopeList
import net.lantetix.phone.app.model.data.responsevo.toTabMenu
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject

/**
 * Koin builds a new instance per lookup; the caller must supply logTag, which is handed to
 * BaseApiModel.
 */
@Factory(binds = [IHoroscopeApiModel::class])
class HoroscopeApiModel(
    @InjectedParam logTag: String
) : BaseApiModel(logTag), IHoroscopeApiModel {

    /**
     * Each code is sent as the first Retrofit argument and again to setRetrofitSettings, so both
     * see the same identifier for a request.
     */
    private val horoscopeTabCode = "horoscope_tab"
    private val horoscopeEntryCode = "horoscope_entry"
    private val dailyHoroscopeCode = "daily_horoscope"
    private val weeklyHoroscopeCode = "weekly_horoscope"
    private val monthlyHoroscopeCode = "monthly_horoscope"

    /**
     * Resolved only on the first value access inside a request method, not at construction.
     */
    private val retrofitApi: Lazy<IEtRetrofitApi> = inject()
    private val appData: Lazy<IEtAppData> = inject()

    override fun getWeeklyHoroscopeRx(url: String): Single<List<HoroscopeBean>> {
        return retrofitApi.value.getWeeklyHoroscopeRx(weeklyHoroscopeCode, url)
            .setRetrofitSettings(etLog.tag, weeklyHoroscopeCode, url)
            .map { it.toHoroscopeList() }
    }

    override fun getMonthlyHoroscopeRx(url: String): Single<List<HoroscopeBean>> {
        return retrofitApi.value.getMonthlyHoroscopeRx(monthlyHoroscopeCode, url)
            .setRetrofitSettings(etLog.tag, monthlyHoroscopeCode, url)
            .map { it.toHoroscopeList() }
    }

    override fun getTabListRx(): Single<List<TabBean>> {
        // url of the first horoscope menu entry, or empty when none exists
        val url =
            appData.value.menuList.find(MenuCampaignBean::isHoroscope)?.url ?: ""
        // Only subMenu of the converted menu is returned, so callers get the child tabs rather
        // than the menu itself.
        return retrofitApi.value.getTabMenuRx(
            horoscopeTabCode,
            url
        ).setRetrofitSettings(
            etLog.tag,
            horoscopeTabCode,
            url
        ).map { it.toTabMenu(false) { 0 }.subMenu }
    }

    override fun getEntryRx(): Single<HoroscopeEntryBean> {
        // Unlike the list methods, the URL comes from app data instead of the caller.
        val url = appData.value.apiList.apiHoroscope
        return retrofitApi.value.getHoroscopeEntryRx(horoscopeEntryCode, url)
            .setRetrofitSettings(etLog.tag, horoscopeEntryCode, url)
            .map { it.toHoroscopeEntry() }
    }

    override fun getDailyHoroscopeRx(url: String): Single<List<HoroscopeBean>> {
        return retrofitApi.value.getDailyHoroscopeRx(dailyHoroscopeCode, url)
            .setRetrofitSettings(etLog.tag, dailyHoroscopeCode, url)
            .map { it.toHoroscopeList() }
    }

}
