/*
 * Turns one cached tab into a lazily loaded stream of its news. The loader finds the tab by id in
 * the repository's cached tab list and asks the repository for that channel's news-focus flow. It
 * then wraps that flow so each emitted list is saved under menuKey before being handed on as News
 * children.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.data.bean.toAutoMediaEntity
import net.lantetix.phone.app.model.repository.repositories.IAutoAudioRepository

class AutoAudioTabLoader(
    private val repository : AutoAudioRepository,
    private val tabId : Long,
    private val menuKey: String
) {

    /**
     * Returns the mapped Flow typed as Any?. It throws when cacheTabList is null or holds no tab
     * with tabId, because the tab's title and url are needed to build the channel.
     */
    suspend operator fun invoke(rootLevelMenu : IAutoAudioRepository.RootLevelMenu): Any? {
        val tabBean = repository.cacheTabList?.firstOrNull { it.id == tabId }
        if(tabBean != null) {
            val newsFocusFlow = repository.getNewsFocusFlow(
                AutoAudioRepository.NewsChannel(tabId, tabBean.title, tabBean.url)
            )
            return TabChildrenFlow(newsFocusFlow, repository, menuKey, tabBean, rootLevelMenu)
        }
        throw Exception("tabBean is null")
    }
}

/** The tab's news as children of menuKey, saved to the DB first (as in AutoAudioRepository.loadChildren). */
private fun TabChildrenFlow(
    newsFocusFlow: Flow<List<NewsItemBean>>,
    repository: AutoAudioRepository,
    menuKey: String,
    tabBean: TabBean,
    rootLevelMenu: IAutoAudioRepository.RootLevelMenu
): Flow<IAutoAudioRepository.LazyLoadChildren.News> = newsFocusFlow.map { list ->
    repository.saveMediaToDB(list.map { it.toAutoMediaEntity(menuKey) })
    IAutoAudioRepository.LazyLoadChildren.News(menuKey, tabBean.url, list, rootLevelMenu)
}
