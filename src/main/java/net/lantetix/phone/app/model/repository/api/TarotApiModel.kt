/*
 * Loads tarot screen data: an entry bean, question strings, result beans and a tab menu, each as a
 * Retrofit Single mapped into beans. Every request passes one fixed tag constant both to the API
 * call and to setRetrofitSettings. The entry URL comes from the app's API list. Question and
 * result URLs are given by the caller, and the tab URL is found in the menu list. The methods
 * share no state beyond the injected dependencies, so they may be called in any order.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.TabMenuBean
import net.lantetix.phone.app.model.data.bean.TarotEntryBean
import net.lantetix.phone.app.model.data.bean.TarotResultBean
import net.lantetix.phone.app.model.data.bean.isTarot
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.setRetrofitSettings
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import org.koin.core.annotation.Factory
import net.lantetix.phone.app.model.data.bean.toTarotEntry
import net.lantetix.phone.app.model.data.responsevo.toTarotResultList
import net.lantetix.phone.app.model.data.responsevo.toTabMenu
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject

@Factory(binds = [ITarotApiModel::class])
class TarotApiModel(@InjectedParam logTag: String) : BaseApiModel(logTag), ITarotApiModel {

    /**
     * These tags are constants, so every instance and every repeated call of the same kind carries
     * the same request tag.
     */
    companion object {
        private const val TAG_ENTRY = "tarot_entry"
        private const val TAG_QUESTION = "tarot_question"
        private const val TAG_RESULT = "tarot_result"
        private const val TAG_TAB = "tarot_tab"
    }

    private val retrofitApi: IEtRetrofitApi by inject()
    private val appData: IEtAppData by inject()

    override fun getEntry(): Single<TarotEntryBean> {
        val url = appData.apiList.apiTarot
        return retrofitApi.getTarotEntryRx(TAG_ENTRY, url)
            .setRetrofitSettings(etLog.tag, TAG_ENTRY, url)
            .map { response -> response.toTarotEntry() }
    }

    /**
     * The caller's URL is used unchanged, and the response is copied into a new mutable list.
     */
    override fun getQuestion(url: String): Single<MutableList<String>> {
        return retrofitApi.getTarotQuestionRx(TAG_QUESTION, url)
            .setRetrofitSettings(etLog.tag, TAG_QUESTION, url)
            .map { response -> response.toMutableList() }
    }

    /**
     * Responses are converted with toTarotResultList, then copied into a mutable list for the
     * caller.
     */
    override fun getResult(url: String): Single<MutableList<TarotResultBean>> {
        return retrofitApi.getTarotResultRx(TAG_RESULT, url)
            .setRetrofitSettings(etLog.tag, TAG_RESULT, url)
            .map { response -> response.toTarotResultList().toMutableList() }
    }

    /**
     * Uses the URL of the first menu item for which isTarot is true. If no item matches or its URL
     * is null, orEmpty yields an empty string, which is still passed to the request.
     */
    override fun getTabMenuBean(): Single<TabMenuBean> {
        val apiTarot = appData.menuList.find {
            it.isTarot()
        }?.url.orEmpty()
        return retrofitApi.getTabMenuRx(TAG_TAB, apiTarot)
            .setRetrofitSettings(etLog.tag, TAG_TAB, apiTarot)
            .map { response -> response.toTabMenu(true) { 0 } }
    }
}
